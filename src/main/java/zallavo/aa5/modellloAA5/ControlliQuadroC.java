/*
 * Checks the B21 to B28 group of a B record against the variation flag in B3. For a variation, the
 * group applies when B16 is unset with B15 equal to "EE", or when B21 is set. In that case either
 * B21 alone or all of B23 to B28 must be filled, and B22 is always required. Otherwise B21 gets a
 * blocking error. Non-variation records must leave all of B21 to B28 unset.
 */
package zallavo.aa5.modellloAA5;

import zallavo.aa5.ausilio.FileFornitura;
import zallavo.aa5.ausilio.RecordB;

import java.util.Hashtable;

public class ControlliQuadroC {
  
  public static boolean controlla(Hashtable<String,String> TabellaRecordB) {
    boolean variazione = false;
    boolean ris = true;
    
    // B3 = "1": dichiarazione di variazione
    if(TabellaRecordB.get("B3").equals("1")){
      variazione = true;  
    }
    
    
    if(variazione) {
      // Because && binds tighter than ||, this reads as (B16 unset and B15 exactly "EE") or B21
      // set.
      if(!Controlli.campoImpostato(TabellaRecordB.get("B16")) && 
          TabellaRecordB.get("B15").equals("EE") ||  
          Controlli.campoImpostato(TabellaRecordB.get("B21"))
          ) {
        // With B21 unset, a missing B24 or B26 is reported here and then again by the loop below,
        // which gives two entries for the same field.
        if(!Controlli.campoImpostato(TabellaRecordB.get("B21")) && !Controlli.campoImpostato(TabellaRecordB.get("B24") )) {
          Controlli.impostaErrore("B24", "B", "00051", FileFornitura.totDichElaborate);
          ris = false;
        }
        if(!Controlli.campoImpostato(TabellaRecordB.get("B21") ) && !Controlli.campoImpostato(TabellaRecordB.get("B26") )) {
          Controlli.impostaErrore("B26", "B", "00051", FileFornitura.totDichElaborate);
          ris = false;
        }
        
        if(!Controlli.campoImpostato(TabellaRecordB.get("B22") )  ) {
          Controlli.impostaErrore("B22", "B", "00051", FileFornitura.totDichElaborate);
          ris = false;
        }
        
        String []campi = {"B23","B24","B25","B26","B27","B28"};
        // con B21 impostato gli altri campi devono essere assenti
        if(Controlli.campoImpostato(TabellaRecordB.get("B21")) ) {
          for(String campo : campi) {
            if(Controlli.campoImpostato(TabellaRecordB.get(campo))) {
              Controlli.impostaErrore(campo, "B", "00051", FileFornitura.totDichElaborate);
              ris = false;
            }
          }  
          // verifica il codice alfanumerico
          Controlli.controlloCampo(TabellaRecordB.get("B21"), RecordB.specifiche[20], true);
        } else {
          for(String campo : campi) {
            if(!Controlli.campoImpostato(TabellaRecordB.get( campo )) ) {
              Controlli.impostaErrore(campo, "B", "00051", FileFornitura.totDichElaborate);
              ris = false;
            }
          }  
        }
        
      } else {
        // Neither condition holds, so B21 is treated as missing.
        Controlli.impostaErrore("B21", "B", "00051", FileFornitura.totDichElaborate);
        ris = false;
      }
      
    } else {
      
      // A non-variation record may not carry any of these fields. Each one that is set gets its
      // own blocking error.
      String[] campi = { "B21", "B22", "B23", "B24", "B25", "B26","B27","B28" };
      for(String campo : campi) {
        if(Controlli.campoImpostato(TabellaRecordB.get(campo)) ) {
          Controlli.impostaErrore(campo, "B", "00051", FileFornitura.totDichElaborate);
          ris = false;
        }
      }
      
    }
    return ris;
  }
  
}
