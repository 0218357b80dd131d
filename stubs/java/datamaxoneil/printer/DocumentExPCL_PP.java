// Stand-in for the Datamax-O'Neil printer SDK's datamaxoneil.printer.DocumentExPCL_PP (page mode;
// the printer is a device): records what is drawn as plain readable lines, one item a line.
package datamaxoneil.printer;

import java.nio.charset.StandardCharsets;

public class DocumentExPCL_PP {
    public enum PaperWidth {
        PaperWidth_834(834);

        final int dots;

        PaperWidth(int dots) {
            this.dots = dots;
        }
    }

    private final PaperWidth paperWidth;
    private int pageHeight;
    private final StringBuilder items = new StringBuilder();

    public DocumentExPCL_PP(PaperWidth paperWidth) {
        this.paperWidth = paperWidth;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public void drawRectangle(int x1, int y1, int x2, int y2, boolean solid, int thickness) {
        items.append("RECT ").append(x1).append(' ').append(y1).append(' ').append(x2).append(' ').append(y2)
                .append(' ').append(thickness).append('\n');
    }

    /**
     * The font-tags flag and the rotation angle are dropped here, while the SDK's page-mode
     * document prints the text at the given angle.
     */
    public void drawText(int x, int y, boolean fontTags, ParametersExPCL_PP.RotationAngle angle, String text) {
        items.append("TEXT ").append(x).append(' ').append(y).append(' ').append(text).append('\n');
    }

    public byte[] getDocumentData() {
        String page = "PAGE " + paperWidth.dots + " " + pageHeight + "\n" + items + "END PAGE\n";
        return page.getBytes(StandardCharsets.UTF_8);
    }
}
