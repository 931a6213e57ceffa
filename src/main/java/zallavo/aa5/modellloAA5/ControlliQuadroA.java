/*
 * Records a blocking 00051 error on B2 and returns false when B2 differs from B5; a missing B2
 * throws NullPointerException.
 */
package zallavo.aa5.modellloAA5;

import zallavo.aa5.ausilio.FileFornitura;

import java.util.Hashtable;

public class ControlliQuadroA {
  
  public static boolean controlla(Hashtable<String,String> TabellaRecordB) {
    boolean ris = true;
    if( ! TabellaRecordB.get("B2").equals(TabellaRecordB.get("B5")) ) {
      Controlli.impostaErrore("B2", "B", "00051", FileFornitura.totDichElaborate);
      ris = false;
    }
    
    return ris;
  }

}
