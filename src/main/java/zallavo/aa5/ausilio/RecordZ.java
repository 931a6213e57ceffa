/*
 * Describes the Z record as three rows of code, 1-based start, length, format and check code,
 * without the description column of A and B: Z1 at column 1, Z9 from 2 for 3499 columns ending at
 * 3500, Z10 at 3501, matching LUNGHEZZA_RECORD.
 */
package zallavo.aa5.ausilio;

public class RecordZ {

  // Specifica della struttura record z
  public static final String[][] specifiche = {
    {"Z1","1","1","AN","Z"},
    {"Z9","2","3499","AN"," "},
    {"Z10","3501","1","AN","F"}
  };

  /**
   * These fields and accessors stand apart from specifiche; nothing in this class fills them from
   * a record.
   */
  public String TIPO_RECORD = "";
  public String FIL_Z2 = "";
  public String FIL_Z3 = "";
  public String FIL_Z4 = "";
  public String FIL_Z5 = "";

  public String getFIL_Z2() {
    return FIL_Z2;
  }

  public String getFIL_Z3() {
    return FIL_Z3;
  }

  public String getFIL_Z4() {
    return FIL_Z4;
  }

  public String getFIL_Z5() {
    return FIL_Z5;
  }

  public String getTIPO_RECORD() {
    return TIPO_RECORD;
  }

  public void setFIL_Z2(String newFIL_Z2) {
    FIL_Z2 = newFIL_Z2;
  }

  public void setFIL_Z3(String newFIL_Z3) {
    FIL_Z3 = newFIL_Z3;
  }

  public void setFIL_Z4(String newFIL_Z4) {
    FIL_Z4 = newFIL_Z4;
  }

  public void setFIL_Z5(String newFIL_Z5) {
    FIL_Z5 = newFIL_Z5;
  }

  public void setTIPO_RECORD(String newTIPO_RECORD) {
    TIPO_RECORD = newTIPO_RECORD;
  }

}
