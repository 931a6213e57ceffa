package zallavo.aa5.generale;

import zallavo.aa5.ausilio.RecordA;
import zallavo.aa5.ausilio.RecordB;
import zallavo.aa5.ausilio.Verifica;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * <p><b>Title:</b> AA508</p>
 */
public class StampaDiagnostici {

    /**
     * GestoreClasse reports this length for the diagnostic function. The field is public and not
     * final, so it is read each time a GestoreClasse is built.
     */
    public static int LUNGHEZZA_FILE_DGN =71;

    /**
     * This table is shared by all instances and filled by caricaTabellaErrori. Every error code
     * found in a type 1 record must be a key here, because the lookup result is converted with
     * toString.
     */
    public static Hashtable<String,String> codiciErrori = new Hashtable<String, String>();

    public StampaDiagnostici() {
    }

    /**
     * The whole report is written at construction time. Read and write failures are swallowed, so
     * the caller cannot tell whether the .wri file is complete.
     */
    public StampaDiagnostici(String nomeFileDgn,String tipoVis) {
        System.out.println("zallavo.aa5.generale/StampaDiagnostici");
        try {
            this.stampaFileDgn(nomeFileDgn,tipoVis);
        }catch(IOException e) {
            // errori di lettura/scrittura ignorati
        }
    }

    /**
     * Keys are the five-digit codes in columns 26-30 of type 1 records. The number sets the
     * severity: below 51 rejects the supply, 51 to 550 rejects the declaration, and 551 and above
     * is a warning. Calling this again only overwrites the same entries.
     */
    public void caricaTabellaErrori() {
        codiciErrori.put("00001","File non trovato");
        codiciErrori.put("00002","File Vuoto");
        codiciErrori.put("00003","Codice fornitura sconosciuto");
        codiciErrori.put("00004","Record A assente");
        codiciErrori.put("00005","Record Z assente");
        codiciErrori.put("00006","Tipo record non riconosciuto");
        codiciErrori.put("00007","Presenti piu\u2019 record B");
        codiciErrori.put("00051","Valore errato o assente");
        codiciErrori.put("00052","Valore errato in formato");
        codiciErrori.put("00053","Tipo soggetto non congruente");
        codiciErrori.put("00054","Incongruenza quadro compilato");
        codiciErrori.put("00055","Codice Fiscale incongruente con C.F. responsabile");
        codiciErrori.put("00056","Tipo comunicazione non congruente");
        codiciErrori.put("00551","Valore non conforme alle specifiche");
        codiciErrori.put("00552","Valore errato");
    }

    public static void main(String[] args) throws IOException{

        System.out.println("zallavo.aa5.generale/StampaDiagnostici/main - args lenght = "+args.length);

        for (int i = 0; i < args.length; i++) {
            System.out.println("zallavo.aa5.generale/StampaDiagnostici/main - args("+i+") = "+args[i]);
        }

        new StampaDiagnostici(args[0],args[1]);

    }

    /**
     * Writes a text report beside FileDgn with the extension .wri. The input must be a header
     * starting with '0', then any number of records starting with '1', then a trailer starting
     * with '9'. With filtro "2", codes of 551 and above are left out. Any other layout raises
     * IOException after the output is closed, leaving a partial report.
     */
    public void stampaFileDgn(String FileDgn,String filtro)
            throws IOException
    {
        FileOutputStream fout;
        FileReader fin = null;
        String wRec, wRec1, wRec2, nomefile_wri;
        BufferedReader buffread;

        //caricamento tab. delle descrizioni errori
        caricaTabellaErrori();

        Calendar calendario = Calendar.getInstance();
        int giorno = calendario.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so January gives 0+1 = 1.
        int mese = calendario.get(Calendar.MONTH)+1;
        int anno = calendario.get(Calendar.YEAR);

        //inizializzazione indicatori
        String wTR_err = "";
        boolean presenzaRecord1 = false;
        // Only the last dot counts: a.b.dgn becomes a.b.wri, and a name with no dot gets .wri
        // appended.
        int i = FileDgn.lastIndexOf('.');
        if (i == -1)
            nomefile_wri = FileDgn+".wri";
        else
            nomefile_wri = FileDgn.substring(0,i)+".wri";

        //apertura file
        fout = new FileOutputStream(nomefile_wri,false);

        //RIGA CON LA DATA DEL FILE
        wRec = Verifica.format(String.valueOf(giorno), 2, 1,'0')+'/';
        wRec = wRec+Verifica.format(String.valueOf(mese), 2, 1,'0')+'/';
        wRec = wRec+anno;
        wRec = Verifica.format("Data : "+wRec, 80, 1,' ');

        //SCRITTURA SU FILE
        fout.write(wRec.getBytes());
        //VADO A CAPO
        fout.write("\n\n".getBytes());

        //APERTURA DEL FILE IN INGRESSO
        try {
            // The input is opened after the output has been created and the date line written. A
            // missing input therefore still leaves a .wri file holding just that line.
            fin = new FileReader(FileDgn);
            buffread =  new BufferedReader(fin);

            // lettura primo record del file
            wRec1 = buffread.readLine();
            // The header record must start with '0', or the report stops after the date line.
            if (!wRec1.substring(0,1).equalsIgnoreCase("0"))
                throw new IOException();

            //INTESTAZIONE
            wRec ="Dichiarazioni di variazione o estinzione attivit\u00e0 - Modello AA5/6 \n\n";
            wRec += Verifica.format(" ", 20, 0,' ')+" - Procedura di controllo della fornitura - ";
            wRec+=Verifica.format(" ", 20, 0,' ');

            //STAMPA DELL'INTESTAZIONE
            fout.write(wRec.getBytes());
            //VADO A CAPO
            fout.write("\n\n".getBytes());

            //STAMPA VERSIONE E DATA DEL FILE
            wRec  ="Versione "+wRec1.substring(7,12).trim()+" del "+wRec1.substring(12,22);
            // The header must hold the version in columns 7-11, the date in 12-21 and the file
            // name in 22-49. A header shorter than 50 characters makes substring throw.
            fout.write(wRec.getBytes());
            //VADO A CAPO
            fout.write("\n\n".getBytes());

            //STAMPA MESSAGGIO
            wRec = "Elenco completo dei diagnostici relativi all'archivio:";
            fout.write(wRec.getBytes());
            //VADO A CAPO
            fout.write("\n".getBytes());

            //STAMPA DENOMINAZIONE DEL FILE A CUI SI RIFERISCE IL DIAGNOSTICO
            wRec = Verifica.format(wRec1.substring(22,50), 80, 0, ' ');
            fout.write(wRec.getBytes());
            //VADO A CAPO
            fout.write("\n\n".getBytes());

            //STAMPA DI UNA LEGENDA
            wRec = Verifica.format("", 25, 0,' ');
            wRec += "-- Legenda degli errori --";
            wRec += Verifica.format("", 25, 0,' ');

            //STAMPA DELLA LEGENDA
            fout.write(wRec.getBytes());
            //VADO A CAPO
            fout.write("\n\n".getBytes());

            wRec = "(***) Errore che determina lo scarto dell'intera fornitura";
            fout.write(wRec.getBytes());
            //VADO A CAPO
            fout.write("\n\n".getBytes());

            wRec = " (**) Errore che determina lo scarto della dichiarazione";
            fout.write(wRec.getBytes());
            //VADO A CAPO
            fout.write("\n\n".getBytes());

            wRec = "  (*) Warnings";
            fout.write(wRec.getBytes());
            //VADO A CAPO
            fout.write("\n\n".getBytes());

            //LETTURA DI UNA RIGA DEL FILE DI INPUT
            wRec2 = buffread.readLine();
            //SALVATAGGIO INFO CHIAVE
            String oldGruppoRec = "";
            // The grouping key is the trimmed tax code plus the progressive number, e.g. "ABC" and
            // "00000003" give "ABC00000003".
            String newGruppoRec = "";
            // This counts type 1 records within the current declaration and record type, so that
            // at most five diagnostics are printed for each.
            int contatore =0;

            //TRATTAMENTO RECORD 1
            while (wRec2!=null && wRec2.substring(0,1).equalsIgnoreCase("1")) {

                //TROVATO ALMENO UN RECORD 1
                //(SERVE PER STABILIRE SE LA FORNITURA HA ALMENO UNA SEGNALAZIONE DA MOSTRARE)
                presenzaRecord1=true;
                // Records left out by the warning filter are still counted here and still mark the
                // file as having reports.
                contatore++;
                //CON FILTRO "2" I WARNINGS (CODICE ERRORE >= 551) NON VENGONO STAMPATI
                if (Integer.parseInt(wRec2.substring(26, 31)) < 551 || !filtro.equals("2")) {

                    // Type 1 layout: column 0 is the type, 1-16 the tax code, 17 the wrong record
                    // type, 18-25 the progressive, 26-30 the error code and 31-34 the field code.
                    // Lines shorter than 35 characters make substring throw.
                    String t_record = wRec2.substring(0,1);
                    String cod_fisc = wRec2.substring(1,17);
                    String tipo_rec_errato = wRec2.substring(17,18);
                    String progressivo = wRec2.substring(18,26);
                    String cod_errore = wRec2.substring(26,31);
                    String cod_campo_err = wRec2.substring(31,35);

                    //STAMPA DI TESTATA DICHIARAZIONE
                    if (t_record.equalsIgnoreCase("1")) {

                        newGruppoRec=cod_fisc.trim()+progressivo;
                        // A new key opens a new declaration block under a line of 80 '='. Records
                        // are grouped only while equal keys are adjacent, so the input is expected
                        // sorted by key.
                        if (!oldGruppoRec.equalsIgnoreCase(newGruppoRec)) {
                            oldGruppoRec=newGruppoRec;

                            //AZZERAMENTO CONTATORE DI RECORD TIPO 1 TRATTATI IN UNA STESSA DICHIARAZIONE
                            //(SERVE PER LIMITARE L'ELENCO DI RECORD DI ERRORE CONTENUTI IN UN RECORD B)
                            contatore=1;

                            //riga di 80 "="
                            wRec = Verifica.format("", 80, 0,'=');
                            //SCRITTURA SU FILE
                            fout.write( ("\n"+wRec).getBytes());
                            //VADO A CAPO
                            fout.write("\n".getBytes());

                            //FORMATAZIONE DEL RADICE PER I WARNINGS (RECORD B)
                            if (!progressivo.equalsIgnoreCase("00000000")) {
                                wRec = "";
                                if (!cod_fisc.trim().equalsIgnoreCase("")) {
                                    //Codice fiscale Applicabile alla dichiarazione
                                    wRec = Verifica.format("Record contenuto nella dichiarazione (rec B) n. "+
                                            progressivo, 80, 1, ' ')+"\n";
                                    wRec += Verifica.format("Codice Fiscale Indicato "+cod_fisc.trim(),
                                            80, 1, ' ');
                                }

                                //SCRITURA SU FILE DEL RADICE PER I WARNINGS (RECORD B)
                                fout.write(wRec.getBytes());
                                //VADO A CAPO
                                fout.write("\n".getBytes());
                            }//fine WARNINGS

                            //IDENTIFICAZIONE RECORD ERRATO
                            if (!tipo_rec_errato.equalsIgnoreCase(" ") &&
                                    !tipo_rec_errato.equalsIgnoreCase(wTR_err)) {

                                //STAMPA VOCE Tipo Record ERRATO
                                wTR_err=tipo_rec_errato;

                                //AZZERAMENTO CONTATORE DI RECORD TIPO 1 TRATTATI IN UNA STESSA DICHIARAZIONE
                                //(SERVE PER LIMITARE L'ELENCO DI RECORD DI ERRORE CONTENUTI IN UN RECORD B
                                // NEL CASO TUTTI I RECORD DELLO STESSO B SIANO ERRATI DELLA STESSA TIPOLOGIA
                                contatore=1;

                                // wTR_err is not cleared when a declaration changes. The heading
                                // is printed only when the type differs from the last one printed.
                                wRec="RECORD TIPO: "+tipo_rec_errato+" ";
                                //SCRITTURA SU FILE DI RECORD TIPO ERRATO
                                fout.write(wRec.getBytes());
                                //VADO A CAPO
                                fout.write("\n".getBytes());
                            }//fine TIPO RECORD ERRATO

                            //AZZERAMENTO DEL RADICE PER I WARNINGS (RECORD B)
                            wRec="";
                        }//fine DICHIARAZIONE

                        else
                            if (!tipo_rec_errato.equalsIgnoreCase(wTR_err)) {

                                //STAMPA VOCE Tipo Record ERRATO
                                wTR_err=tipo_rec_errato;

                                //AZZERAMENTO CONTATORE DI RECORD TIPO 1 TRATTATI IN UNA STESSA DICHIARAZIONE
                                //(SERVE PER LIMITARE L'ELENCO DI RECORD DI ERRORE CONTENUTI IN UN RECORD B
                                // NEL CASO TUTTI I RECORD DELLO STESSO B SIANO ERRATI DELLA STESSA
                                // TIPOLOGIA)
                                contatore=1;

                                // Within one declaration, a change of record type prints a new
                                // heading and restarts the count of five.
                                wRec=Verifica.format("RECORD TIPO: "+tipo_rec_errato+" ", 80, 0, ' ');
                                //SCRITTURA SU FILE
                                fout.write(wRec.getBytes());
                                // VADO A CAPO
                                fout.write("\n".getBytes());
                            }

                        // PRINT diagnostico relativo al campo errato
                        //stampo solo i primi 5
                        if (contatore <= 5) {
                            // The severity marker comes from the error code, e.g. "00052" gives
                            // 52, which is marked (**).
                            if (Integer.parseInt(cod_errore) < 51)
                                wRec="(***) ";
                            else
                                if (Integer.parseInt(cod_errore) < 551)
                                    wRec="(**) ";
                                else
                                    if (Integer.parseInt(cod_errore) < 551)
                                        break;
                                    else
                                        wRec="(*) ";

                            //SCRITTURA SU FILE
                            fout.write(wRec.getBytes());

                            //VADO A CAPO
                            fout.write("\n".getBytes());

                            //FORMATAZIONE ETICHETTA DEL CAMPO ERRATO QUANDO PRESENTE
                            if (!cod_campo_err.trim().equalsIgnoreCase("")) {
                                //num = posizione del campo errato nelle specifiche del record (0 = lunghezza record)
                                int num = Integer.parseInt(wRec2.substring(32,35).trim());
                                // num is the value of the last three characters of the field code.
                                // 0 stands for the record length; otherwise num is the 1-based row
                                // of the specifiche table, whose column 5 holds the field label.
                                // For example "A012" gives row index 11.
                                String str = "";
                                switch (tipo_rec_errato.charAt(0)) {
                                    case 'A':
                                        if (num == 0)
                                            str = "LUNGHEZZA RECORD(A)";
                                        else
                                            str = RecordA.specifiche[num-1][5].toUpperCase();
                                        wRec = '(' + cod_campo_err.trim() + ')'  + str + " - ";
                                        break;
                                    case 'B':
                                        if (num == 0)
                                            str = "LUNGHEZZA RECORD(B)";
                                        else
                                            str = RecordB.specifiche[num-1][5].toUpperCase();
                                        wRec = '(' + cod_campo_err.trim() + ')'  + str + " - ";
                                        break;
                                }
                                //PRELEVO IL CODICE DELL'ERRORE (5 char.) ED APPLICO LA SOSTITUZIONE CON IL
                                //CORRISPONDENTE DIAGNOSTICO E LO CONCATENO
                                wRec += codiciErrori.get(cod_errore).toUpperCase();
                            } //fine ETICHETTA CAMPO ERRATO
                            else
                                //PRELEVO IL CODICE DELL'ERRORE (5 char.) ED APPLICO LA SOSTITUZIONE CON IL
                                // CORRISPONDENTE DIAGNOSTICO E LO CONCATENO
                                wRec  = "    "+codiciErrori.get(cod_errore).toUpperCase();

                            //righe oltre 80 caratteri spezzate sull'ultimo spazio
                            if (wRec.length() > 80) {
                                // A line longer than 80 characters is broken at the last blank
                                // within the first 80. For example, a blank at index 70 writes
                                // characters 0-69, drops the blank and continues from 71. With no
                                // blank the break falls at 80, and the remainder is cut to 80
                                // characters.
                                String primaParte = wRec.substring(0,80);
                                String secondaParte = wRec.substring(80);
                                int posLastBlank = primaParte.lastIndexOf(" ");
                                if (posLastBlank > 0) {
                                    primaParte = wRec.substring(0,posLastBlank);
                                    secondaParte = wRec.substring(posLastBlank+1);
                                }
                                fout.write(primaParte.getBytes());
                                fout.write("\n".getBytes());
                                wRec  = secondaParte;
                                if (wRec.length() > 80)
                                    wRec = wRec.substring(0,80);
                            }
                            //SCRITTURA SU FILE
                            fout.write(wRec.getBytes());
                            //VADO A CAPO
                            fout.write("\n".getBytes());
                        }
                    }//fine SE DICHIARAZIONE RICHIESTA-> RADICE ERRORE
                    else
                        //TIPO RECORD DIVERSO DA 1
                        contatore=1;
                } // fine SE WARNINGS RICHIESTI

                wRec2 = buffread.readLine();

            } // fine TRATTAMENTO RECORD 1

            // The type 1 records must be followed by a trailer starting with '9'. End of file or
            // any other record type aborts the report.
            if (wRec2 == null)
                throw new IOException();

            if (!wRec2.substring(0,1).equalsIgnoreCase("9"))
                throw new IOException();

            // STAMPA DEL MESSAGGIO RELATIVO ALLA MANCANZA DI SEGNALAZIONI
            if (!presenzaRecord1) {
                // This message appears only when no type 1 record was read at all, even a filtered
                // one.
                wRec = "Il file non presenta alcuna segnalazione";
                //SCRITTURA SU FILE
                fout.write(wRec.getBytes());
                //VADO A CAPO
                fout.write("\n".getBytes());
            }//fine MESSAGGIO

            // STAMPA DEL RIEPILOGO
            fout.write("\n".getBytes());
            wRec  = Verifica.format("", 32, 0, ' ');
            wRec += "-- Riepilogo --";
            wRec += Verifica.format("", 33, 0, ' ');
            fout.write(wRec.getBytes());
            //VADO A CAPO
            fout.write("\n\n".getBytes());

            wRec =" DICHIARAZIONI ELABORATE               ";
            // The trailer holds the counters in columns 1-8, 9-16, 17-24 and 25-32. parseInt drops
            // the leading zeros, so "00000012" prints as 12, and a non-numeric field throws
            // NumberFormatException.
            wRec += Integer.parseInt(wRec2.substring(1,9));
            //SCRITTURA SU FILE
            fout.write(wRec.getBytes());
            //VADO A CAPO
            fout.write("\n".getBytes());

            wRec =" DICHIARAZIONI CORRETTE                ";
            wRec += Integer.parseInt(wRec2.substring(9,17));
            //SCRITTURA SU FILE
            fout.write(wRec.getBytes());
            //VADO A CAPO
            fout.write("\n".getBytes());

            wRec =" DICHIARAZIONI SCARTATE                ";
            wRec += Integer.parseInt(wRec2.substring(17,25));
            //SCRITTURA SU FILE
            fout.write(wRec.getBytes());
            //VADO A CAPO
            fout.write("\n".getBytes());

            wRec =" RECORD LETTI                          ";
            wRec += Integer.parseInt(wRec2.substring(25,33));
            //SCRITTURA SU FILE
            fout.write(wRec.getBytes());
            //VADO A CAPO
            fout.write("\n".getBytes());

            //CHIUSURA DEL FILE DI INPUT
            fin.close();

        }//fine TRY
        catch (FileNotFoundException e) {
            //CHIUSURA DEL FILE DI OUTPUT IN CASO DI ERRORE
            fout.close();
            // The output is closed before rethrowing, and the partial .wri file stays on disk.
            throw e;
        }
        catch (IOException | RuntimeException e) {
            //CHIUSURA DEI FILE DI OUTPUT E DI INPUT IN CASO DI ERRORE
            fout.close();
            if (fin != null) fin.close();
            throw e;
        }

        //CHIUSURA DEL FILE DI OUTPUT
        fout.close();
        //CHIUSURA DEL FILE DI INPUT
        fin.close();
    }
}
