/*
 * Gives PhotoContentActivity this gallery's folder, file-name array and title; file names are
 * appended straight after the slash.
 */
package buraco.cay.sozleri;

/** The full-size photo of Gallery78612. */
public class Gallery78612_Content extends PhotoContentActivity {

    public Gallery78612_Content() {
        super("Gallery78612/gallery_559866_182190_78612/", R.array.Gallery78612_photo_files,
                R.string.Gallery78612_activity_title);
    }
}
