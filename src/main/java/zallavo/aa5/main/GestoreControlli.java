/*
 * Checks a supply file and records the outcome in static state that callers read back through the
 * static getters. The constructor calls smistaControlli, which reads the first line of the file to
 * find the declaration type. An AA508 file is handed to ModelloAA5 for elaboration, its totals are
 * copied into the counters, and the diagnostics are printed. Any other type leaves two records
 * queued in FileFornitura.smsDgn, which scriviFileDgn then writes followed by a trailer record.
 * Because all counters are shared static fields, main calls inizializza before constructing, and
 * setAnnulla reaches the running check through appoFornitura.
 */
package zallavo.aa5.main;

import zallavo.aa5.ausilio.ChangePercentualeListener;
import zallavo.aa5.ausilio.FileFornitura;
import zallavo.aa5.ausilio.Verifica;
import zallavo.aa5.generale.StampaDiagnostici;
import zallavo.aa5.modellloAA5.ModelloAA5;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Vector;

/**
 * Gestore dei Controlli.
 */

public class GestoreControlli implements ChangePercentualeListener {
	
    /**
     * Last progress value received through updatePercentuale, capped at 100.
     */
    private static int percentuale = 0; 
    private static int nRecordLetti = 0; 
    private static int nDichScartate = 0; 
    private static int nDichCorrette = 0; 
    private static int nDichElaborate = 0;
    /**
     * Result code returned by elaborazione; it stays at the value set by inizializza when the type
     * is not recognized or the run throws.
     */
    private static int codRit = 0; 
    public static boolean autentica = false;
    private static String mainException;
    /**
     * The check currently running, kept so setAnnulla can reach it while elaborazione is still
     * working; setAnnulla clears it after use.
     */
    private static FileFornitura appoFornitura;
    
    
    //costanti descrittive generali
    public static String DESCR_TIPO_DOC = "Comunicazioni AA5/6                ";
    public static String VERSIONE_CONTROLLI = "1.0.3";
    public static String DATA_CONTROLLI = "13/12/2012";
    public static String VERSIONE_CONTROLLI_A = "010003";
    public static String DATA_CONTROLLI_A = "13122012";
    /**
     * Costruttore della classe.
     */
    public GestoreControlli() {
    }
    /**
     * Avvia i controlli sul file indicato.
     * @param nomeFileDaControllare
     * @param nomeFileDiagnostici
     * @param nomeFileDcm
     * @throws IOException 
     */
        public GestoreControlli(String nomeFileDaControllare, String nomeFileDiagnostici, String nomeFileDcm) throws IOException {
        	System.out.println("zallavo.aa5.main/GestoreControlli/GestoreControlli");
    		try{ 
    			// Every Throwable is caught here. The stack trace goes to log.txt under
    			// user.dir/zallavo/aa5, and getMainException returns the summary.
    			smistaControlli(nomeFileDaControllare, nomeFileDiagnostici, nomeFileDcm); 
    		} catch(Throwable e){ 
    			//
    			// out errore
    			//
    			String f = System.getProperty("user.dir") + System.getProperty("file.separator") + "zallavo" + System.getProperty("file.separator")+ "aa5" + System.getProperty("file.separator") + "log.txt";
    			// FileWriter replaces any earlier log. If the folder does not exist, this throws
    			// IOException out of the catch block, so the exception leaves the constructor and
    			// mainException is not set.
    			Writer out = new FileWriter(f);
    			PrintWriter s = new PrintWriter(out,true);
    			e.printStackTrace(s);
    			s.close();
    			setMainException("L'errore che si è verificato è di tipo: "+ e.toString() + ". Consultare il file 'log.txt' presente nella cartella 'Entratel\\prog\\finanze\\anag'."); 
    			} 
    	}
        /**
         *  Restituisce la descrizione del tipo di controllo
         */
        public static String descrizione() {
        	// Concatenates description, version and date, each followed by a space after the
        	// version and date, giving the padded description then "1.0.3 13/12/2012 ".
        	String rest = "";
        	System.out.println("zallavo.aa5.main/GestoreControlli/descrizione");
			rest = DESCR_TIPO_DOC;
			rest = rest + VERSIONE_CONTROLLI;
			rest = rest + " ";
			rest = rest + DATA_CONTROLLI;
			rest = rest + " ";
			System.out.println("zallavo.aa5.main/GestoreControlli/descrizione - restituisco = " + rest);
			return rest; 
        }
        /**
         * Restituisce il risultato del controllo effettuato su un file.
         */
        public static int getEsito() {
        	return codRit;
    	}
        /**
         * Restituisce l'eccezione eventualmente sollevata.
         */
        public static String getMainException() {
    		return mainException;
    	}
        /**
         * Restituisce i parametri di lancio.
         */
        public java.util.Vector getParametri() {
        	// Always two FALSE flags; nothing in this class changes them.
        	Vector <Boolean>v = new Vector<Boolean>(2);
    		v.addElement(Boolean.FALSE);
    		v.addElement(Boolean.FALSE);
    		return v;
    	}
        /**
         * Restituisce la percentuale elaborata.
         */
        public static Integer getPercentuale() {
    		// The int is autoboxed into the Integer return value.
    		return percentuale;
    	}
        /**
         * Inizializza i dati.
         */
        public static void inizializza() {
        	// Resets only the progress, the counters and the result code; autentica, mainException
        	// and appoFornitura are left untouched.
        	percentuale = 0; 
        	nRecordLetti = 0; 
        	nDichScartate = 0; 
        	nDichCorrette = 0; 
        	nDichElaborate = 0; 
        	codRit = 0; 
    	 }
        /**
         * Restituisce se autentica o meno.
         */
        public static boolean isAutentica(){
    		return autentica;
    	}
        /**
         * Main.
         * @param args
         * @throws IOException
         */
        public static void main(String[] args) throws IOException {
    		//
        	// output argomenti
    		//
        	System.out.println("zallavo.aa5.main/GestoreControlli/main - numero argomenti = " + args.length );
        	for(int i=0; i< args.length; i++){
        		System.out.println("zallavo.aa5.main/GestoreControlli/main - arg " + i + " = " + args[i] );
        	}
        	inizializza();
    		// Exactly two arguments use a blank DCM name; with more than three arguments nothing
    		// runs and no exception is thrown; fewer than two throw IllegalArgumentException.
    		if(args!= null && args.length >= 2){
    			if(args.length == 2){
    				new GestoreControlli(args[0], args[1]," "); 
    			} else {
    				if(args.length == 3){
    					new GestoreControlli(args[0], args[1], args[2]);
    				}
    			}
    		} else{
    			throw new IllegalArgumentException(); 
    		}
    	}
        /**
         * Restituisce il riepilogo.
         */
        public static String restituisciRiepilogo() {
        	String riepilogo;
        	int currLength;
        	int maxLen = 0;
        	System.out.println("zallavo.aa5.main/GestoreControlli/restituisciRiepilogo");
        	//
	        // il numero unico di caratteri usato per imbustare è
	        // calcolato come il più lungo
	        //
        	currLength = String.valueOf(nDichElaborate).length();
        	if(currLength > maxLen) {
        		maxLen = currLength; 
        	}
        	currLength = String.valueOf(nDichScartate).length();
        	if(currLength > maxLen) {
        		maxLen = currLength; 
        	}
        	currLength = String.valueOf(nDichCorrette).length();
        	if(currLength > maxLen) {
        		maxLen = currLength;
        	}
        	// costruzione
        	riepilogo = "- Dichiarazioni elaborate    : " + Verifica.format(String.valueOf(nDichElaborate),maxLen,1,' ') + "\n";
        	riepilogo += " - Dichiarazioni corrette     : " + Verifica.format(String.valueOf(nDichCorrette),maxLen,1,' ') + "\n"; 
        	riepilogo += " - Dichiarazioni errate       : " + Verifica.format(String.valueOf(nDichScartate),maxLen,1,' ');
        	return riepilogo;
    	 }
    	/*
    	 * metodo di scrittura file di diagnostici <br>
    	 * PARAMETRO: FileName: File di diagnostici <br>
    	 */
        public boolean scriviFileDgn(String fileName) {
        	FileOutputStream fileOutStream = null;
    		boolean ritorno = true;
    		int i;
    		System.out.println("zallavo.aa5.ausilio/FileFornitura/scriviFileDgn");
    		if(fileName != null) {
    			try { 
    				// A file that cannot be opened returns false, but the queued messages are
    				// still discarded, as on every other path.
    				fileOutStream = new FileOutputStream(fileName);
    			} catch (IOException e) {
    				System.err.println("File dgn non richiesto "+fileName);
    				ritorno = false;
    				FileFornitura.smsDgn.removeAllElements();
    				return ritorno;
    			}
    			// scrive messaggi vari
    			try {
    				// Each queued message becomes one CRLF-terminated line, in the order it was
    				// queued.
    				for(i=0;i<FileFornitura.smsDgn.size();i++) {
    					fileOutStream.write(FileFornitura.smsDgn.elementAt(i).getBytes());
    					fileOutStream.write("\r\n".getBytes());
    				} 
    				// record di coda
    				fileOutStream.write("9".getBytes());
        			fileOutStream.write(Verifica.format(String.valueOf(FileFornitura.totDichElaborate),8,1,'0').getBytes());
    				fileOutStream.write(Verifica.format(String.valueOf(FileFornitura.totDichCorrette),8,1,'0').getBytes());
    				fileOutStream.write(Verifica.format(String.valueOf(FileFornitura.totDichScartate),8,1,'0').getBytes());
    				fileOutStream.write(Verifica.format(String.valueOf(FileFornitura.contRLetti),8,1,'0').getBytes());
    				fileOutStream.write(Verifica.format("",36,1,' ').getBytes()); 
    				fileOutStream.write("\r\n".getBytes());
    			}
    			catch (IOException e) {
    				System.err.println("IO Exception writing File " + fileName);
    				ritorno = false;
    			}
    			try {
    				// Close is attempted even after a write failure; either failure alone makes
    				// the result false.
    				fileOutStream.close();
    			}
    			catch (IOException e) {
    				System.err.println("IO Exception cosing File "+fileName);
    				ritorno = false;
    			}
    		} else {
    			ritorno = false;
    		}
    		// Emptying the shared queue here keeps messages from this run out of the next one,
    		// including when fileName is null.
    		FileFornitura.smsDgn.removeAllElements();
    		return ritorno;
    	}
    	
    	/**
    	 * set del flag annulla su controllo in essere
    	 * 
    	 */
        public static void setAnnulla(Boolean annulla) {
        	// The argument is not read, so any call requests cancellation. The counters are also
        	// reset, and the reference is dropped so a later call does nothing until a new check
        	// starts.
        	inizializza();
        	if (appoFornitura!=null) {
        		appoFornitura.setAnnulla(true);
        		appoFornitura = null;
        	}
        }

        /**
         * Primitive overload with the same behaviour as the Boolean one.
         */
        public static void setAnnulla(boolean annulla) {
        	inizializza();
        	if (appoFornitura!=null) {
        		appoFornitura.setAnnulla(true);
        		appoFornitura = null;
        	}
        }
        
    	/**
    	 * set dell'attivazione utenza <br>
    	 * 
    	 */
         public static void setAutentica(Boolean newAutentica) {
    		// Unboxing a null Boolean here throws NullPointerException.
    		autentica = newAutentica;
    	}
         /**
          * Imposta il messaggio dell'eccezione.
          * @param newMainException
          */
        public static void setMainException(String newMainException) {
    		mainException = newMainException;
    	}
        /**
         * Individua il tipo di dichiarazione e lancia i controlli corrispondenti.
         * @param nomeFileDaControllare
         * @param nomeFileDiagnostici
         * @param nomeFileDcm
         * @throws IOException
         */
        public void smistaControlli(String nomeFileDaControllare, String nomeFileDiagnostici, String nomeFileDcm) throws IOException {
        	String tipoDichiarazione = "";
        	FileFornitura classeControllo = null;
        	System.out.println("zallavo.aa5.main/GestoreControlli/smistaControlli");
        	try { 
        		// For an empty file this returns null, and the comparison below then throws
        		// NullPointerException. The constructor's Throwable handler logs that like any
        		// other error.
        		tipoDichiarazione = tipoDichiarazione(nomeFileDaControllare); 
        	} catch (IOException e) {
        		System.out.println("zallavo.aa5.main/GestoreControlli/smistaControlli - si è verificato il seguente errore : " + e );
        		throw e;
        	}
        	//
        	// Modello AA508
        	//
        	if(tipoDichiarazione.equalsIgnoreCase("AA508")) {
        		System.out.println(classeControllo);
        		classeControllo = new ModelloAA5();
        		System.out.println(classeControllo);
        		if(classeControllo != null) {
        			System.out.println("qui");
        			// The reference is stored and the listener registered before elaborazione
        			// starts, so cancellation and progress updates can arrive during the run.
        			appoFornitura = classeControllo;
        			classeControllo.addChangePercentualeListener(this);
        			codRit = classeControllo.elaborazione(nomeFileDaControllare, nomeFileDiagnostici, nomeFileDcm);
        			// The totals are read from FileFornitura's static fields after elaborazione
        			// returns; restituisciRiepilogo formats them later.
        			nDichElaborate = FileFornitura.totDichElaborate;
    				nDichCorrette = FileFornitura.totDichCorrette;
    				nDichScartate = FileFornitura.totDichScartate;
    				//
    				// stampa il file dei diagnostici
    				//
    				StampaDiagnostici stampa = new StampaDiagnostici();
    				// The diagnostics file written during elaborazione is passed on for printing.
    				stampa.stampaFileDgn(nomeFileDiagnostici,"1");
        		}
        		return;
        	}
        	else {
        		System.out.println("smistaControlli" + " - tipo dichiarazione non riconosciuto");
        		// The unrecognized case writes the two records queued by tipoDichiarazione plus
        		// the trailer; codRit is not changed.
        		scriviFileDgn(nomeFileDiagnostici);
        	}
        }
        /**
         * Legge il primo record del file e ne ricava il tipo di dichiarazione.
         * @param nomeFileDaControllare
         * @return il tipo di dichiarazione, stringa vuota se non riconosciuto, null se il file è vuoto
         * @throws IOException
         */
        public String tipoDichiarazione(String nomeFileDaControllare) throws IOException{
        	String riga;
        	String td;
        	FileReader fileInput;
        	BufferedReader brFileInput;
        	String msg = "";
        	try { 
				fileInput = new FileReader(nomeFileDaControllare);
			} catch (IOException e) {
				System.out.println("tipoDichiarazione - si è verificato il seguente errore : " + e );
				throw e;
			}
			try {
				 brFileInput = new BufferedReader(fileInput);
				 // Only the first line is read; the type is taken from characters 15 to 19.
				 riga = brFileInput.readLine();
				 if(riga==null) {
					 System.out.println("tipoDichiarazione - file vuoto");
					 fileInput.close();
					 return null;
				 }
				 // A first line shorter than 20 characters makes substring throw
				 // StringIndexOutOfBoundsException. That is not an IOException, so it passes
				 // through the catch below unchanged.
				 if (riga.substring(15, 20).equalsIgnoreCase("AA508")) {
					 td = riga.substring(15, 20);
					 fileInput.close();
					 return td;
				 } else {
					//
				    // se riga iniziale non è quella di apertura
				    //
					 msg = "0";
		    		 msg += "AA508";
		    		 msg += VERSIONE_CONTROLLI;
		    		 msg += DATA_CONTROLLI;
		    		 msg += Verifica.format(nomeFileDaControllare,45,0,' ');
		    		 msg += "  ";
		    		 FileFornitura.smsDgn.addElement(msg);
		    		 msg = "1";
		    		 // Characters 22 to 37 of the first line are copied into the "1" record, padded
		    		 // with spaces when the line is shorter.
		    		 msg += Verifica.format(riga.substring(Math.min(22, riga.length())),16, 0,' ');
		    		 // Record "1" adds "A", eight zeros, "00003", "A4" in four characters and 33
		    		 // spaces; with the 16-character field it is also 68 characters.
		    		 msg += "A";
		    		 msg += Verifica.format("0",8, 1,'0');
		    		 msg += "00003";
		    		 msg += Verifica.format("A4",4, 0,' ');
		    		 msg += Verifica.format("",33, 0,' ');
		    		 FileFornitura.smsDgn.addElement(msg);
		    		 //
		    		 // chiusura file
		    		 //
		    		 try {
						fileInput.close();
					} catch (IOException e) {
						System.out.println("tipoDichiarazione - errore su chiusura file input" + " : " + e);
						throw e;
					}
		    		 // An empty string tells smistaControlli the type was not recognized; the
		    		 // diagnostic records are already queued for scriviFileDgn.
		    		 return "";
				}
			} catch (IOException e) {
				System.out.println("tipoDichiarazione - si è verificato il seguente errore : " + e);
				throw e;
		}
	}
        /**
         * Aggiorna la percentuale di elaborazione.
         */
        public void updatePercentuale(int newPercentuale) {
			//
    		// limita la percentuale di elaborazione a 100
    		//
        	if(newPercentuale > 100) newPercentuale = 100;
    		// Values above 100 are clamped first, while negative values are stored as received;
    		// the static field is what getPercentuale returns.
    		percentuale = newPercentuale; 
		}
        }
