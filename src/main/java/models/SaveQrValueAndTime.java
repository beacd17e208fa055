/*
 * Plain holder that pairs a scanned code's text with its saved-time string; both stay null until
 * their setters run.
 */
package models;

public class SaveQrValueAndTime {
    private String qrOrBarCode;
    private String codeSavedTime;

    public String getCodeSavedTime() {
        return codeSavedTime;
    }
    public String getQrOrBarCode() {
        return qrOrBarCode;
    }

    public void setQrOrBarCode(String qrOrBarCode) {
        this.qrOrBarCode = qrOrBarCode;
    }

    public void setCodeSavedTime(String codeSavedTime) {
        this.codeSavedTime = codeSavedTime;
    }
}
