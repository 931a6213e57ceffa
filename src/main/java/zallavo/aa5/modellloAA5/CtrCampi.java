/*
 * Formal field checks for the record tables. controlloFormali reads a two-letter control code from
 * position 4 of a field specification and applies the matching fixed-value, regular expression,
 * date, tax-code or allowed-character test. Failures are reported through Controlli.impostaErrore
 * under the field name in position 0, with its first letter as the record type. The two
 * controllaDataOdierna variants reject a date later than the current system date: one reads day,
 * month and year from three consecutive specification rows in ModelloAA5.TabellaRecordB, the other
 * from a ddmmyyyy string, and the 'O' date check calls the string variant.
 */
package zallavo.aa5.modellloAA5;

import zallavo.aa5.ausilio.FileFornitura;
import zallavo.aa5.ausilio.U1CheckDigit;
import zallavo.aa5.ausilio.U1CkPartitaIva;
import zallavo.aa5.ausilio.U1DateSogei;

import java.util.Calendar;
import java.util.regex.Pattern;

public class CtrCampi {


//controllo  date rispetto alla data odierna rif array stru record
    public static boolean controllaDataOdierna(String array[][], int iarray)
    {
        /** controllare che la data del giorno di presentazione dei
         * dati non sia successiva a quella del giorno in cui vengono sottoposti ai controlli
         */
        String objectgg="";
        String objectmm="";
        String objectaa="";
        int giornoSys=Calendar.getInstance().get(Calendar.DATE);
        // Calendar.MONTH is zero-based, hence the +1 so it compares with a 1–12 month value.
        int meseSys=Calendar.getInstance().get(Calendar.MONTH)+1;
        int annoSys=Calendar.getInstance().get(Calendar.YEAR);

        // Rows iarray, iarray+1 and iarray+2 of array name the day, month and year fields; their
        // values are read from ModelloAA5.TabellaRecordB and must parse as integers.
        objectgg=ModelloAA5.TabellaRecordB.get(array[iarray][0]).toString();
        objectmm=ModelloAA5.TabellaRecordB.get(array[iarray+1][0]).toString();
        objectaa=ModelloAA5.TabellaRecordB.get(array[iarray+2][0]).toString();

        // Compares year first, then month, then day. With today as day 5 of month 4, a value of
        // day 10 in month 4 of the same year fails, while day 10 of month 3 passes. The error is
        // recorded under the day field's name with the code held in column 22 of its row.
        if(Integer.parseInt(objectaa)>annoSys)
        {
            Controlli.impostaErrore(array[iarray][0],array[iarray][0].substring(0,1),array[iarray][22],FileFornitura.totDichElaborate);
            return false;
        }
        else
            if(Integer.parseInt(objectaa)==annoSys&&Integer.parseInt(objectmm)>meseSys)
            {
                Controlli.impostaErrore(array[iarray][0],array[iarray][0].substring(0,1),array[iarray][22],FileFornitura.totDichElaborate);
                return false;
            }
            else
                if(Integer.parseInt(objectaa)==annoSys&&Integer.parseInt(objectmm)==meseSys&&Integer.parseInt(objectgg)>giornoSys)
                {
                    Controlli.impostaErrore(array[iarray][0],array[iarray][0].substring(0,1),array[iarray][22],FileFornitura.totDichElaborate);
                    return false;
                }
        return true;
    }

//controllo data odierna rif stringa passata
 public static boolean controllaDataOdierna(String valore, String[] specifiche ){
        String objectgg="";
        String objectmm="";
        String objectaa="";
        int giornoSys=Calendar.getInstance().get(Calendar.DATE);
        int meseSys=Calendar.getInstance().get(Calendar.MONTH)+1;
        int annoSys=Calendar.getInstance().get(Calendar.YEAR);

        objectgg=valore.substring(0,2);
        objectmm=valore.substring(2,4);
        objectaa=valore.substring(4,8);

        if(Integer.parseInt(objectaa)>annoSys)
        {
            Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),"00051",FileFornitura.totDichElaborate);
            return false;
        }
        else
            if(Integer.parseInt(objectaa)==annoSys&&Integer.parseInt(objectmm)>meseSys)
            {
                Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),"00051",FileFornitura.totDichElaborate);
                return false;
            }
            else
                if(Integer.parseInt(objectaa)==annoSys&&Integer.parseInt(objectmm)==meseSys&&Integer.parseInt(objectgg)>giornoSys)
                {
                    Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),"00051",FileFornitura.totDichElaborate);

                    return false;
                }
        return true;
 }

    /**
     * Shortcut that reports the failures taking codiceErrore with the default code 00051.
     */
    public static int controlloFormali(String valore, String []specifiche)
    {
      return controlloFormali(valore, specifiche, "00051");
    }
//effettua vari controlli di tipo formale
    /**
     *
     * @param valore String
     * @param specifiche String[]
     * @param codiceErrore String codice da associare all'errore più semplice
     * @return int
     */
    public static int controlloFormali(String valore, String []specifiche, String codiceErrore)
    {
        // specifiche[4] must have at least two characters: the first selects the check and the
        // second its variant. For 'V', 'R' and 'E' everything after the first character is the
        // operand.
        char c=specifiche[4].charAt(0);
        char s=specifiche[4].charAt(1);

        switch(c) {
            case 'V': {
                String valoreAtteso=specifiche[4].substring(1);
                // Exact, case-sensitive match: for specification "V12" only the value "12" passes.
                if(!valore.equals(valoreAtteso) ) {//il campo non assume il valore stringa specificata
                    return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),codiceErrore,FileFornitura.totDichElaborate);
                }
            }
            break;

            case 'R': {

                // The pattern must match the whole value, and a mismatch is always reported as
                // 00051, ignoring codiceErrore.
                String r=specifiche[4].substring(1);
                if( ! Pattern.matches(r, valore) ) //valore non rispetta il pattern
                    return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),"00051",FileFornitura.totDichElaborate);
            }
            break;

            case 'D': {
                //verifico che il contenuto del campo sia una data corretta
                if(s=='M') {
                    // 'M' and 'A' differ only in the boolean passed to controlloData. 'O' uses the
                    // false form and then also rejects dates after today.
                    if (!U1DateSogei.controlloData(valore, true )) {
                        return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),codiceErrore,FileFornitura.totDichElaborate);
                    }
                }
                else if(s=='A') {
                    if (!U1DateSogei.controlloData(valore, false)) {
                        return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),codiceErrore,FileFornitura.totDichElaborate);
                    }
                }
                else if(s=='O') { //ODIERNO ---------------------------------------------------------

                   if (!U1DateSogei.controlloData(valore, false)) {
                        return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),codiceErrore,FileFornitura.totDichElaborate);
                    }
                    // controllaDataOdierna has already recorded its 00051 error, so this returns 1
                    // instead of the value from impostaErrore.
                    if(!controllaDataOdierna(valore,specifiche))
                        return 1;
                }
                else {
                    // An unknown date variant is thrown as an Error rather than recorded through
                    // impostaErrore.
                    throw new Error("tipo controllo sconosciuto "+specifiche[4]);
                }
            }
            break;

            case 'F': {
            // Unless the variant is 'I', the whole specification, type letter included, is
            // compared case-insensitively with the value, so "FX" accepts "FX", "fx" or "Fx".
            if(s!='I') {
                if( ! ( specifiche[4].equalsIgnoreCase( valore ) ) )    {
                  return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),codiceErrore,FileFornitura.totDichElaborate);
                }
            }
            }
            break;

            case 'C': {
                //verifico codice fiscale o partita IVA

               String val=valore.trim();
               // The value is trimmed before every tax-code test. 'S' requires a valid partita IVA
               // whose trattPartitaIva result starts with '2' or '5'.
               if(s=='S') {
               //controllo c.fiscale della soc
               if(!(new U1CkPartitaIva(val)).controllaPartitaIva())
                   return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),codiceErrore,FileFornitura.totDichElaborate);
               char trtIva=(new U1CkPartitaIva(val)).trattPartitaIva().charAt(0);
               if(trtIva!='2'&&trtIva!='5'){
                        return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),codiceErrore,FileFornitura.totDichElaborate);
                    }

               }
               else if(s=='F') {
                // 'F' checks 16 characters, uppercased, with U1CheckDigit. 11 characters must be a
                // valid partita IVA whose trattPartitaIva does not start with '2' or '5', the
                // opposite of 'S'. Any other length passes without a report.
                if(val.length()==16) {   // cf fisica
                        if(!new U1CheckDigit(val.toUpperCase()).controllaCorrettezza()) {
                    return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),codiceErrore,FileFornitura.totDichElaborate);
                         }
                     }
                     else if(val.length()==11) { // cf soc
                      if((new U1CkPartitaIva(val)).controllaPartitaIva()) {
                      char trtIva=(new U1CkPartitaIva(val)).trattPartitaIva().charAt(0);
                      if(trtIva=='2'||trtIva=='5') {
                            return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),codiceErrore,FileFornitura.totDichElaborate);
                          }
                        }
                        else
                         return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),codiceErrore,FileFornitura.totDichElaborate);


                   }

                }
               else if(s=='P') {
                    // 'P' accepts a 16-character code passing U1CheckDigit or an 11-character
                    // valid partita IVA, with no restriction on trattPartitaIva; other lengths
                    // pass unchecked.
                    if(val.length()==16) { // cf fisica
                       if(!(new U1CheckDigit(val.toUpperCase())).controllaCorrettezza())
                          return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),codiceErrore,FileFornitura.totDichElaborate);
                     }
                    else if(val.length()==11) { // partita IVA
                         if(!(new U1CkPartitaIva(val)).controllaPartitaIva())
                            return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),codiceErrore,FileFornitura.totDichElaborate);
                      }
                   }
               else   {
                    throw new Error("tipo controllo sconosciuto "+specifiche[4]);
                    }
            }
            break;

            case 'E':
                {
                // Lists the allowed single characters after the type letter: with "EAB" only "A"
                // or "B" passes.
                String valoriAmmessi=specifiche[4].substring(1);
                boolean corretto=false;

                // A value whose length is not 1 is only logged to standard output and counted as
                // passing.
                if(valore.length()!=1) {
                  System.out.println( "tipo controllo non applicabile a campi di lunghezza !=1");
                }
                else
                {
                    for(int cont=0;cont<valoriAmmessi.length();cont++)
                     if(valore.charAt(0)==valoriAmmessi.charAt(cont))
                        corretto=true;
                    // As with 'R', a failure here always uses 00051 rather than codiceErrore.
                    if(!corretto) {
                    return Controlli.impostaErrore(specifiche[0],specifiche[0].substring(0,1),"00051",FileFornitura.totDichElaborate);
                    }
                }
             }
            break;

            case ' ':
                // tipo controllo vuoto: nessun controllo formale, come il filler FI
                break;

            default:
                throw new Error("tipo controllo sconosciuto "+specifiche[4]);

        }
        // 0 means the value passed or the check did not apply. Failures return the result of
        // impostaErrore, or 1 for a date after today.
        return 0;
    }


}
