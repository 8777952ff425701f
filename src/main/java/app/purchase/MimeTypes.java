/*
 * Maps the codes 1, 2 and 3 to JPEG, GIF and PNG MIME strings; any other code throws
 * NullPointerException.
 */
package app.purchase;

public final class MimeTypes {

    public static String getMimeType(int type) {
        if (type == 1) {
            return "image/jpeg";
        }
        if (type == 2) {
            return "image/gif";
        }
        if (type == 3) {
            return "image/png";
        }
        throw null;

    }

}
