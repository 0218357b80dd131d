// Stand-in for the Datamax-O'Neil printer SDK's datamaxoneil.printer.DocumentExPCL_LP (line mode;
// the printer is a device): records what is written as plain readable lines.
package datamaxoneil.printer;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;

public class DocumentExPCL_LP {
    // End of transmission: written last so the printer knows the document is complete.
    public static final char EOT = 0x04;

    private final StringBuilder lines = new StringBuilder();

    public DocumentExPCL_LP(int font) {
        lines.append("FONT ").append(font).append('\n');
    }

    // The image is scaled down to the print head's width when wider.
    public void writeImage(Bitmap image, int printHeadWidth) {
        int width = Math.min(image.getWidth(), printHeadWidth);
        int height = image.getHeight() * width / image.getWidth();
        lines.append("IMAGE ").append(width).append(' ').append(height).append('\n');
    }

    public void writeBarCodePDF417(String data, int moduleHeight) {
        lines.append("PDF417 ").append(moduleHeight).append(' ').append(data).append('\n');
    }

    public void writeText(String text) {
        lines.append(text).append('\n');
    }

    public byte[] getDocumentData() {
        return lines.toString().getBytes(StandardCharsets.UTF_8);
    }
}
