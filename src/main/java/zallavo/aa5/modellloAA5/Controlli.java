package zallavo.aa5.modellloAA5;

import zallavo.aa5.ausilio.FileFornitura;
import zallavo.aa5.ausilio.RecordB;
import zallavo.aa5.ausilio.Verifica;

import java.math.BigInteger;
import java.util.Hashtable;

/**
 * Static helpers for field checks. Every error is appended to FileFornitura.smsDgn through
 * impostaErrore, and its severity is returned as 2, 1 or 0.
 */
public class Controlli {
  /**
   * Static state shared by every caller and changed only through setTipoDichiarazione.
   */
  public static int tipoDichiarazione = 0;
  
  /**
  
   * Il campo e' un campo numerico? 
   * Il campo e' impostato?Se non e' impostato memorizza l'errore
   * Controllo formale, controllo la coerenza dei dati
   */
  public static int controlloCampo( String valoreCampo , String[] specifiche, boolean obbligatorio ) {
    String campo = specifiche[0];
    
    // A value of all zeros or all spaces skips the numeric test. BigInteger takes any length, so
    // "00123" passes, while "12 3" or a space-padded value fails.
    if( campoImpostato(valoreCampo) && specifiche[3].equals("NU") && ! specifiche[4].equals("FI") ){  //Campi che possono NON essere presenti
      // e' un campo numerico? Controllo solo se il campo esiste
      try { 
        new BigInteger( valoreCampo ); 
      } catch(Exception e) {
        // attribuisco e scrivo il codice per l'errore di tipo bloccante
        return impostaErrore(campo, specifiche[0].substring(0,1), "00051", FileFornitura.totDichElaborate);
      }
    }
    
    // Se il campo e' obbligatorio e non lo e' memorizza l'errore bloccante
    if( obbligatorio && ! campoImpostato(valoreCampo) )  {
      return impostaErrore(campo, specifiche[0].substring(0,1), "00051", FileFornitura.totDichElaborate);
    }
    
    // Controlla coerenza del valore, controllo formale
    if( campoImpostato(valoreCampo) ) {
      // Only B78 and A4 pass an explicit error code to the formal check.
      if (campo.equals("B78")){
        return CtrCampi.controlloFormali( valoreCampo.trim(), specifiche,"00551");
      }else if(campo.equals("A4")){
        return CtrCampi.controlloFormali( valoreCampo.trim(), specifiche,"00056");
      }else{ 
        return CtrCampi.controlloFormali( valoreCampo.trim(), specifiche);
      }
    }
    
    // campi di tipo FI: controllo formale anche se non impostati
    if(specifiche[4].equals("FI")) {
      // Reached only when the field is unset, so the value is passed untrimmed.
      return CtrCampi.controlloFormali( valoreCampo, specifiche);
    }
    
    // An unset, optional, non-FI field always yields 0.
    return 0;
  }
  
  public static int controlloCampo_vecchio( String tipoDichiarazione, int iarray, String valoreCampo, Hashtable tabellaRecord ) {
    return 0;
  }
  
  
  /**
   * True only when the value is neither all zeros nor all spaces. campoNonImpostato is its exact
   * negation.
   */
  public static boolean campoImpostato( String valoreCampo ) {
    if( ( ! Verifica.zeri(valoreCampo) )  && (! Verifica.spazi(valoreCampo) ) ) {
      return true;
    }
    return false;
  }
  
  public static boolean campoNonImpostato( String valoreCampo ) {
    if( ( Verifica.zeri(valoreCampo) )  || (  Verifica.spazi(valoreCampo) ) ) {
      return true;
    }
    return false;
  }
  
  /**
   * An empty or all-blank string gives true.
   */
  public static boolean campovuoto(String campo) {
    if( campo.trim().length() == 0 ) {
      return true;
    }
    return false;
  }
  
  /**
   * Pads with '0' on the left up to lunghezza, so "42" with 5 gives "00042". A longer string comes
   * back unchanged.
   */
  public static String aggiungiZeri(String campo, int lunghezza ) {
    for( int i=campo.length(); i< lunghezza; ++i ) {
      campo = "0".concat(campo);
    }
    return campo;
  }
  
  
  
  /**
   * Appends one diagnostic line. If record is one character and err is five, the line is
   * 1+16+1+8+5+4+34 = 69 characters. The line is added before err is parsed, so a non-numeric err
   * is logged and then throws.
   */
  public static int impostaErrore( String codiceCampo, 
      String record, 
      String err, 
      int progErrRecord
  ) {
    // 1 - requisito impostato a "1"
    String msg = "1";
    // 2-17: codice fiscale, allineato a sinistra, riempito di spazi
    if(ModelloAA5.TabellaRecordB.get("B5") != null ){
      msg += Verifica.format(ModelloAA5.TabellaRecordB.get("B5"), 16, 1, ' ');
    } else if(ModelloAA5.TabellaRecordA.get("A6") != null ){
      msg += Verifica.format(ModelloAA5.TabellaRecordA.get("A6"), 16, 1, ' ');
    } else{
      msg += Verifica.format("", 16, 1, ' ');
    }
    // 18: codice record
    msg += record;
    
    // 19-26: numero progressivo
    msg += Verifica.format( String.valueOf(progErrRecord), 8, 1, '0' );
    
    // 27-31: codice errore 
    // i codici da 00551 in su sono solo avvisi
    msg += err;
    
    // 32-35: codice campo
    msg += Verifica.format( codiceCampo, 4, 0, ' ' );
    
    // non usato
    msg += Verifica.format( "", 34, 0, ' ' );
    
    
    FileFornitura.smsDgn.addElement(msg);
    
    // Severity: codes below 51 give 2, 51 to 550 give 1, and 551 or more give 0. For example,
    // "00051" gives 1 and "00551" gives 0.
    if( Integer.parseInt(err) < 51 ) { 
      return 2;
    } else if( Integer.parseInt(err) < 551 ) {
      return 1;
    } else if( Integer.parseInt(err) >= 551) {
      return 0;
    }
    return 0;
  }
  
  /**
   * The record letter comes from the next specification row, so iarray must not be the last row.
   */
  public static int controllaFormato_old( boolean isNumerico, String valoreCampo, int iarray, Hashtable tabellaRecord ) {
    // NUM, CHR
    //controlla formato FORMATO
    if( isNumerico ) {
      if( Verifica.spazi(valoreCampo) ){
        // errore di formato per format NUM
        // scrive il codice dell'errore ma non blocca il record
        return impostaErrore(RecordB.specifiche[iarray][0], RecordB.specifiche[iarray +1][0].substring(0,1), "00551", FileFornitura.totDichElaborate);
      }
    } else {
      // campo non numerico: deve essere a spazi
      if( ! Verifica.spazi(valoreCampo) ) {
        return impostaErrore(RecordB.specifiche[iarray][0], RecordB.specifiche[iarray +1][0].substring(0,1), "00551", FileFornitura.totDichElaborate); 
      }
    }
    return 0;
  }
  
  /**
   * A numeric field left at spaces gives warning 00551 and returns 0. A non-numeric field must be
   * all spaces.
   */
  public static int controllaFormato( boolean isNumerico, String campo, String valoreCampo ) {
    // NUM, CHR
    //controlla formato FORMATO
    if( isNumerico ) {
      if( Verifica.spazi(valoreCampo) ){
        // errore di formato per format NUM
        // scrive il codice dell'errore ma non blocca il record
        return impostaErrore(campo, campo.substring(0,1), "00551", FileFornitura.totDichElaborate);
      }
    } else {
      // campo non numerico: deve essere a spazi
      if( ! Verifica.spazi(valoreCampo) ) {
        return impostaErrore(campo, campo.substring(0,1), "00551", FileFornitura.totDichElaborate); 
      }
    }
    return 0;
  }
  
  public static int getTipoDichiarazione(){
    return tipoDichiarazione;
  }
  
  public static void setTipoDichiarazione(int i){
    tipoDichiarazione=i;
  }
}
