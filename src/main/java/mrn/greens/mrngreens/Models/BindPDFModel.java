package mrn.greens.mrngreens.Models;

/**
 * A PDF: display name and URL.
 */
public class BindPDFModel {

    private String name;
    private String PDFURL;

    public String getName() {
        return name;
    }

    public String getPDFURL() {
        return PDFURL;
    }
}
