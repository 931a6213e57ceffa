/*
 * Cross-checks the B record's fields as a whole, choosing the rules by whether B3 marks a
 * variation. Each violation goes through Controlli.impostaErrore into the shared
 * FileFornitura.smsDgn list, using FileFornitura.totDichElaborate as the progressive number. Code
 * 00051 makes the result false, while 00551 is only a warning and leaves it true. Non-variation
 * records return early once the fields that must stay empty are checked. Variation records go on
 * to checks driven by B15 and by the B22 code. B3 must be in the table, since its value is
 * dereferenced directly.
 */
package zallavo.aa5.modellloAA5;

import zallavo.aa5.ausilio.FileFornitura;
import zallavo.aa5.ausilio.Verifica;

import java.util.Hashtable;

public class ControlliQuadroB {
  
  public static boolean controlla(Hashtable<String,String> TabellaRecordB) {
    boolean variazione = false;
    boolean ris = true;
    
    // B3 = "1": dichiarazione di variazione
    if(TabellaRecordB.get("B3").equals("1")){
      variazione = true;  
    }
    
    // Not a variation, so the identity fields listed here must be unset, B9 and B12 must be zeros,
    // B17 must be zeros, and B16, B19, B20 and B22 must be spaces.
    if( !variazione ) {
      String []campi = {"B6","B7","B8","B10","B11","B13","B14","B15"};
      for( String campo : campi ) {
        if(Controlli.campoImpostato(TabellaRecordB.get(campo)) ){
          Controlli.impostaErrore(campo, "B", "00051", FileFornitura.totDichElaborate);
          ris = false;
        }
      }
      
      // When B9 fails Verifica.zeri, all spaces only adds warning 00551 and keeps ris true, while
      // any other content is blocking.
      if(!Verifica.zeri(TabellaRecordB.get("B9"))) {
        // a spazi: solo avviso 00551, altrimenti errore bloccante
        if( Verifica.spazi( TabellaRecordB.get("B9") ) ){
          Controlli.impostaErrore("B9", "B", "00551", FileFornitura.totDichElaborate);
        } else {
          // imposta l'errore bloccante
          Controlli.impostaErrore("B9", "B", "00051", FileFornitura.totDichElaborate);
          ris = false;
        }
        
      }
      
      // Same rule as for B9: spaces give only a warning, other content is blocking.
      if(!Verifica.zeri(TabellaRecordB.get("B12")) ){
        if( Verifica.spazi( TabellaRecordB.get("B12") ) ){
          Controlli.impostaErrore("B12", "B", "00551", FileFornitura.totDichElaborate);
        } else {
          // imposta l'errore bloccante
          Controlli.impostaErrore("B12", "B", "00051", FileFornitura.totDichElaborate);
          ris = false;
        }
      }
      
      if(!Verifica.spazi(TabellaRecordB.get("B16"))) {
        Controlli.impostaErrore("B16", "B", "00051", FileFornitura.totDichElaborate);
        ris = false;
      }
      
      if(!Verifica.zeri(TabellaRecordB.get("B17")) ) {
        Controlli.impostaErrore("B17", "B", "00051", FileFornitura.totDichElaborate);
        ris = false;
      }
      
      if(!Verifica.spazi(TabellaRecordB.get("B19")) ) {
        Controlli.impostaErrore("B19", "B", "00051", FileFornitura.totDichElaborate);
        ris = false;
      }
      
      if(!Verifica.spazi(TabellaRecordB.get("B20")) ) {
        Controlli.impostaErrore("B20", "B", "00051", FileFornitura.totDichElaborate);
        ris = false;
      }
      
      if(!Verifica.spazi(TabellaRecordB.get("B22"))) {
        Controlli.impostaErrore("B22", "B", "00051", FileFornitura.totDichElaborate);
        ris = false;
      }
      // This early return means the B15, B22 and trailing B9 checks below run only for variation
      // records.
      return ris;
    }
    
    // se B15 non vale "EE" il campo B12 e' obbligatorio
    if( !TabellaRecordB.get("B15").toUpperCase().equals( "EE" ) ) {
      // Outside EE, B12 is required, and the B16, B17, B19 and B20 group must be left blank or
      // zero.
      if(!Controlli.campoImpostato(TabellaRecordB.get("B12"))) {
        Controlli.impostaErrore("B12", "B", "00051", FileFornitura.totDichElaborate);
        ris = false;
      }
      
      if(!Verifica.spazi(TabellaRecordB.get("B16")) ) {
        Controlli.impostaErrore("B16", "B", "00051", FileFornitura.totDichElaborate);
        ris = false;
      }
      
      if(!Verifica.zeri(TabellaRecordB.get("B17")) ) {
        Controlli.impostaErrore("B17", "B", "00051", FileFornitura.totDichElaborate);
        ris = false;
      }
      
      if(!Verifica.spazi(TabellaRecordB.get("B19")) ){
        Controlli.impostaErrore("B19", "B", "00051", FileFornitura.totDichElaborate);
        ris = false;
      }
      
      if(!Verifica.spazi(TabellaRecordB.get("B20")) ) {
        Controlli.impostaErrore("B20", "B", "00051", FileFornitura.totDichElaborate);
        ris = false;
      }
      
    } else {
      // B15 = "EE": i campi B16, B17, B19 e B20 vanno impostati tutti o nessuno
      if(!Verifica.zeri(TabellaRecordB.get("B12")) ) {
        if( Verifica.spazi( TabellaRecordB.get("B12") ) ){
          Controlli.impostaErrore("B12", "B", "00551", FileFornitura.totDichElaborate);
        } else {
          // imposta l'errore bloccante
          Controlli.impostaErrore("B12", "B", "00051", FileFornitura.totDichElaborate);
          ris = false;
        }
      }
      
      // Each of these four blocks flags its own field when it is unset while any of the other
      // three is set. If only B16 is set, errors are recorded for B17, B19 and B20 (three in all),
      // and none for B16.
      if( !Controlli.campoImpostato(TabellaRecordB.get("B16")) ) {
        if(Controlli.campoImpostato(TabellaRecordB.get("B17")) || 
            Controlli.campoImpostato(TabellaRecordB.get("B19")) || 
            Controlli.campoImpostato(TabellaRecordB.get("B20")) )          {  
          Controlli.impostaErrore("B16", "B", "00051", FileFornitura.totDichElaborate);
          ris = false;
        }
      }
      
      if( !Controlli.campoImpostato(TabellaRecordB.get("B17")) ) {
        if(Controlli.campoImpostato(TabellaRecordB.get("B16")) || 
            Controlli.campoImpostato(TabellaRecordB.get("B19")) || 
            Controlli.campoImpostato(TabellaRecordB.get("B20")) )  {  
          Controlli.impostaErrore("B17", "B", "00051", FileFornitura.totDichElaborate);
          ris = false;
        }
      }
      
      if( !Controlli.campoImpostato(TabellaRecordB.get("B19")) ) {
        if(Controlli.campoImpostato(TabellaRecordB.get("B16")) || 
            Controlli.campoImpostato(TabellaRecordB.get("B17")) || 
            Controlli.campoImpostato(TabellaRecordB.get("B20")) )  {  
          Controlli.impostaErrore("B19", "B", "00051", FileFornitura.totDichElaborate);
          ris = false;
        }
      }
      
      if( !Controlli.campoImpostato(TabellaRecordB.get("B20")) ) {
        if(Controlli.campoImpostato(TabellaRecordB.get("B16")) || 
            Controlli.campoImpostato(TabellaRecordB.get("B17")) ||
            Controlli.campoImpostato(TabellaRecordB.get("B19")) )  {  
          Controlli.impostaErrore("B20", "B", "00051", FileFornitura.totDichElaborate);
          ris = false;
        }
      }
      
    }
    
    // verifica il codice carica (B22)
    int codiceCarica=-1;
    // The value is trimmed, so padding is allowed. If parsing fails, the B22 error is recorded here
    // and codiceCarica stays -1, so the default case below records it a second time.
    try {
      codiceCarica = Integer.parseInt( TabellaRecordB.get("B22").trim() ); 
    } catch( Exception e ) {
      e.printStackTrace();
      Controlli.impostaErrore("B22", "B", "00051", FileFornitura.totDichElaborate);
    }
    
    
    // Accepted codes are 1, 2, 3, 4, 5, 8, 13 and 15. Code 2 also requires B7 to be exactly "54".
    // For example, B22 " 2" trims to 2 and leads to the B7 test.
    switch(codiceCarica) {
      case 2: // con codice carica 2 il campo B7 deve valere "54"
        if( ! TabellaRecordB.get("B7").equals("54" )) {
          Controlli.impostaErrore("B7", "B", "00051", FileFornitura.totDichElaborate);
          ris = false;
        }
        break;
      case 1:
      case 3:
      case 4:
      case 5:
      case 8:
      case 13:
      case 15:
        break;
      // Any other number, including the -1 left by a failed parse, is a blocking error.
      default: 
        Controlli.impostaErrore("B22", "B", "00051", FileFornitura.totDichElaborate);
        ris = false;
    }
    
    // Reached only for variations, because the non-variation path has already returned. A blank B9
    // gives a warning and does not change ris.
    if(Verifica.spazi(TabellaRecordB.get("B9"))){
      Controlli.impostaErrore("B9", "B", "00551", FileFornitura.totDichElaborate);
    }
    
    return ris;
  }
}
