/*
 * Holds the layout of one fixed-width field: FileFornitura.caricaStrutturaRecordA fills code,
 * position, length and format from a RecordA.specifiche row and keys the object by code, and
 * dividiRecordA reads position and length to cut the field out.
 */
package zallavo.aa5.ausilio;

public class CampiRecord  {

  private String codiceCampo = "";
  private int flagObbligatorio = 0;
  /**
   * 1-based start column: dividiRecordA cuts substring(posizione - 1, posizione - 1 + lunghezza),
   * so A4 at 16 with length 5 takes indexes 15 to 19.
   */
  private int posizione = 0;
  private int lunghezza = 0;
  private String formato = "";
  private String descrizione = "";

  public String getCodiceCampo() {
    return codiceCampo;
  }
  public String getDescrizione() {
    return descrizione;
  }
  public int getFlagObbligatorio() {
    return flagObbligatorio;
  }
  public String getFormato() {
    return formato;
  }
  public int getLunghezza() {
    return lunghezza;
  }
  public int getPosizione() {
    return posizione;
  }
  public void setCodiceCampo(String newCodiceCampo) {
    codiceCampo = newCodiceCampo;
  }
  public void setDescrizione(String newDescrizione) {
    descrizione = newDescrizione;
  }
  public void setFlagObbligatorio(int newFlagObbligatorio) {
    flagObbligatorio = newFlagObbligatorio;
  }
  public void setFormato(String newFormato) {
    formato = newFormato;
  }
  public void setLunghezza(int newLunghezza) {
    lunghezza = newLunghezza;
  }
  public void setPosizione(int newPosizione) {
    posizione = newPosizione;
  }
}
