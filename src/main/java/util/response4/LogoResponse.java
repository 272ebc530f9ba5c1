/*
 * Plain holder for one logo's file type and image data as strings, with no @Expose annotations.
 */
package util.response4;

public class LogoResponse {
    public LogoData logo;

    public static class LogoData {
        public String fileType;
        public String imageData;
    }
}
