/*
 * Gives PhotoContentActivity this gallery's folder, file-name array and title; file names are
 * appended straight after the slash.
 */
package buraco.cay.sozleri;

/** The full-size photo of Gallery78609. */
public class Gallery78609_Content extends PhotoContentActivity {

    public Gallery78609_Content() {
        super("Gallery78609/gallery_559866_182190_78609/", R.array.Gallery78609_photo_files,
                R.string.Gallery78609_activity_title);
    }
}
