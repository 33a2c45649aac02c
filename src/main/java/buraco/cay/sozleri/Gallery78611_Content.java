/*
 * Gives PhotoContentActivity this gallery's folder, file-name array and title; file names are
 * appended straight after the slash.
 */
package buraco.cay.sozleri;

/** The full-size photo of Gallery78611. */
public class Gallery78611_Content extends PhotoContentActivity {

    public Gallery78611_Content() {
        super("Gallery78611/gallery_559866_182190_78611/", R.array.Gallery78611_photo_files,
                R.string.Gallery78611_activity_title);
    }
}
