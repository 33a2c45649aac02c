/*
 * Gives PhotoContentActivity this gallery's folder, file-name array and title; file names are
 * appended straight after the slash.
 */
package buraco.cay.sozleri;

/** The full-size photo of Gallery78610. */
public class Gallery78610_Content extends PhotoContentActivity {

    public Gallery78610_Content() {
        super("Gallery78610/gallery_559866_182190_78610/", R.array.Gallery78610_photo_files,
                R.string.Gallery78610_activity_title);
    }
}
