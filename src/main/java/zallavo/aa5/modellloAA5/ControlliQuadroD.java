/*
 * Validates the B record of a submission and returns false when any blocking error is found; the A
 * record is used only for its field A6. Each failed rule is reported through
 * Controlli.impostaErrore with the field name, record letter B and FileFornitura.totDichElaborate.
 * Code 00051 also clears the result, while code 00551 is recorded without changing it. The checks
 * run in a fixed order: B72, the B29/B30 pair, fields B32–B70, the B30/B31/B73 rules, the result
 * fields B62–B70 and finally the signature fields B74–B77. Several stages return early, so later
 * stages only see records that passed the earlier ones.
 */
package zallavo.aa5.modellloAA5;

import zallavo.aa5.ausilio.FileFornitura;
import zallavo.aa5.ausilio.Verifica;

import java.util.Hashtable;
import java.util.Vector;

public class ControlliQuadroD {

    /**
     * Both tables map field names such as "B29" to their values. B3, B5, B22 and A6 are
     * dereferenced directly, so those keys must be present.
     */
    public static boolean controlla(Hashtable<String, String> TabellaRecordA,
            Hashtable<String, String> TabellaRecordB) {
        // True only when B3 is exactly "1"; it decides which B29, B30, B31, B73 and result-field
        // rules apply.
        boolean variazione = false;
        boolean ris = true;
        String campoCF;
        String CFiscaleT;
        /* variabile per segnalare se sono stati compilati o meno i campi da B32 a B61 */
        boolean settati_32_61 = false;
        // Set when any of B62–B70 is filled, which makes B29 mandatory further down.
        boolean settati62_70 = false;
        boolean invioDiretto = false;
        int cont = 0;
        String CFiscaleResponsabile;
        if (TabellaRecordB.get("B3").equals("1")) {
            variazione = true;
        }
        // A missing B72 stops validation at once, before any other field is examined.
        if (!Controlli.campoImpostato(TabellaRecordB.get("B72"))) {
            ris = false;
            Controlli.impostaErrore("B72", "B", "00051", FileFornitura.totDichElaborate);
            return false;
        }
        // The main block runs only when B29 and B30 are not both filled; having both filled falls
        // to the final else branch, which fails the record.
        if (!(Controlli.campoImpostato(TabellaRecordB.get("B29")) && Controlli.campoImpostato(TabellaRecordB.get("B30")))) {
            // Collects the filled values of B32–B61 in order, so a repeated value is reported on
            // its second and later occurrences: the same value in B32 and B40 marks only B40.
            Vector<String> v = new Vector<String>();
            for (int riga = 32; riga <= 70; riga++) {
                campoCF = "B" + riga;
                CFiscaleT = TabellaRecordB.get(campoCF);
                if (!Controlli.campoImpostato(TabellaRecordB.get(campoCF))) {
                    // An unfilled B32–B61 field that Verifica.zeri rejects gets a 00551 report
                    // that leaves ris unchanged; unfilled B62–B70 fields are not checked in this
                    // loop.
                    if (riga < 62 && !Verifica.zeri(TabellaRecordB.get(campoCF))) {
                        Controlli.impostaErrore(campoCF, "B", "00551", FileFornitura.totDichElaborate);
                    }
                } else {
                    if (riga < 62) {
                        // A filled B32–B61 value must differ from B5 and from every earlier filled
                        // value in the range; either failure is blocking.
                        if (CFiscaleT.equals(TabellaRecordB.get("B5"))) {
                            ris = false;
                            Controlli.impostaErrore(campoCF, "B", "00051", FileFornitura.totDichElaborate);
                        } else {
                            if (v.contains(CFiscaleT)) {
                                ris = false;
                                Controlli.impostaErrore(campoCF, "B", "00051", FileFornitura.totDichElaborate);
                            }
                        }
                        v.add(CFiscaleT);
                        settati_32_61 = true;
                    } else {

                        settati62_70 = true;
                    }

                }
            }    //for
            // When neither B29 nor B30 is filled the method returns here. B29 is always flagged,
            // and B30 only for a variation record.
            if (settati_32_61) // con campi da B32 a B61 compilati serve almeno B29 o B30
            {
                if (!Controlli.campoImpostato(TabellaRecordB.get("B29")) && !Controlli.campoImpostato(TabellaRecordB.get("B30"))) {
                    ris = false;
                    if (!Controlli.campoImpostato(TabellaRecordB.get("B29"))) {
                        Controlli.impostaErrore("B29", "B", "00051", FileFornitura.totDichElaborate);
                    }
                    if ((variazione) && (!Controlli.campoImpostato(TabellaRecordB.get("B30")))) {
                        Controlli.impostaErrore("B30", "B", "00051", FileFornitura.totDichElaborate);
                    }
                    return ris;
                }
            }
            // Any filled B62–B70 field requires B29 specifically. Unlike the case above this does
            // not return, so the B30/B31/B73 checks still add their reports before the early
            // return below.
            if (settati62_70)
            {
                if (!Controlli.campoImpostato(TabellaRecordB.get("B29"))) {
                    ris = false;
                    if (!Controlli.campoImpostato(TabellaRecordB.get("B29"))) {
                        Controlli.impostaErrore("B29", "B", "00051", FileFornitura.totDichElaborate);
                    }
                }
            }

            // Outside a variation B30 and B31 must stay empty. In a variation, a filled B21 makes
            // B73 mandatory with at least 16 characters, so a 15-character B73 fails.
            if (!variazione) {
                if (Controlli.campoImpostato(TabellaRecordB.get("B30"))) {
                    ris = false;
                    Controlli.impostaErrore("B30", "B", "00051", FileFornitura.totDichElaborate);
                }
                if (Controlli.campoImpostato(TabellaRecordB.get("B31"))) {
                    ris = false;
                    Controlli.impostaErrore("B31", "B", "00051", FileFornitura.totDichElaborate);
                }
            } else {        //variazione
                if (Controlli.campoImpostato(TabellaRecordB.get("B21"))) {
                    if (!Controlli.campoImpostato(TabellaRecordB.get("B73"))) {
                        ris = false;
                        Controlli.impostaErrore("B73", "B", "00051", FileFornitura.totDichElaborate);
                    } else if (TabellaRecordB.get("B73").length() < 16) {
                        ris = false;
                        Controlli.impostaErrore("B73", "B", "00051", FileFornitura.totDichElaborate);
                    }
                }
            }
            // The result fields checked below. B67 is not in this array and is tested only in the
            // all-empty condition of the branch where B62 is empty.
            String campiRisultante[] = {"B62", "B63", "B64", "B65", "B66", "B68", "B69", "B70"};
            // Any blocking error so far ends validation, so the result-field and signature rules
            // run only on records that passed every earlier check.
            if (!ris) {
                return ris;
            }
 //controllo campi risultante

            if (variazione) {
                // In a variation every result field must be empty. B62 and B66 are also checked
                // with Verifica.zeri, and the others except B64 with Verifica.spazi, both giving
                // non-blocking 00551 reports.
                for (String campo : campiRisultante) {
                    if (Controlli.campoImpostato(TabellaRecordB.get(campo))) {
                        ris = false;
                        Controlli.impostaErrore(campo, "B", "00051", FileFornitura.totDichElaborate);
                    }
                    if ((campo.equals("B62")) || (campo.equals("B66"))) {
                        if (!Verifica.zeri(TabellaRecordB.get(campo))) {
                            Controlli.impostaErrore(campo, "B", "00551", FileFornitura.totDichElaborate);
                        }
                    } else if (!campo.equals("B64")) {
                        if (!Verifica.spazi(TabellaRecordB.get(campo))) {
                            Controlli.impostaErrore(campo, "B", "00551", FileFornitura.totDichElaborate);
                        }
                    }
                }
                if (!ris) {
                    return ris;
                }
            } else
            {
                // Non-variation with B29 filled: either B62 alone is filled, or B62 is empty and
                // the other result fields carry the data.
                if (Controlli.campoImpostato(TabellaRecordB.get("B29"))) {
                    // With B62 filled every other listed field must be empty. An empty B66 must
                    // still pass Verifica.zeri, and the empty fields other than B64 must pass
                    // Verifica.spazi.
                    if (Controlli.campoImpostato(TabellaRecordB.get("B62"))) {
                        for (String campo : campiRisultante) {
                            if (!campo.equals("B62")) {
                                if (Controlli.campoImpostato(TabellaRecordB.get(campo))) {
                                    ris = false;
                                    Controlli.impostaErrore(campo, "B", "00051", FileFornitura.totDichElaborate);
                                } else if (campo.equals("B66")) {
                                    if (!Verifica.zeri(TabellaRecordB.get(campo))) {
                                        Controlli.impostaErrore(campo, "B", "00551", FileFornitura.totDichElaborate);
                                    }
                                } else if (!campo.equals("B64")) {
                                    if (!Verifica.spazi(TabellaRecordB.get(campo))) {
                                        Controlli.impostaErrore(campo, "B", "00551", FileFornitura.totDichElaborate);
                                    }

                                }

                            }
                        }
                        if (!ris) {
                            return ris;
                        }

                    }        // qualcosa nel B62
                    else {
                        // If B63–B70 are all empty as well as B62, nothing was declared. Every
                        // listed field except B66 is flagged, B62 included, which sets ris false
                        // and so skips the block below.
                        if (!Controlli.campoImpostato(TabellaRecordB.get("B63")) && !Controlli.campoImpostato(TabellaRecordB.get("B64"))
                                && !Controlli.campoImpostato(TabellaRecordB.get("B65")) && !Controlli.campoImpostato(TabellaRecordB.get("B66"))
                                && !Controlli.campoImpostato(TabellaRecordB.get("B67")) && !Controlli.campoImpostato(TabellaRecordB.get("B68"))
                                && !Controlli.campoImpostato(TabellaRecordB.get("B69")) && !Controlli.campoImpostato(TabellaRecordB.get("B70"))) {
                            for (String campo : campiRisultante) {  // devono essere impostati tutti tranne B66
                                if (!campo.equals("B66")) {
                                    ris = false;
                                    Controlli.impostaErrore(campo, "B", "00051", FileFornitura.totDichElaborate);
                                } else if (Verifica.spazi(TabellaRecordB.get(campo))) {
                                    Controlli.impostaErrore(campo, "B", "00551", FileFornitura.totDichElaborate);
                                }

                            }
                        }
                        // Reached with ris true only when some of B63–B70 is filled. B62 should
                        // then pass Verifica.zeri, every listed field except B62 and B66 becomes
                        // mandatory, and a B66 accepted by Verifica.spazi gets a 00551 report; for
                        // example, B63 filled with B65 empty flags B65.
                        if (ris) {             //se tutto  ok
                            if (!Verifica.zeri(TabellaRecordB.get("B62"))) {
                                Controlli.impostaErrore("B62", "B", "00551", FileFornitura.totDichElaborate);
                            }
                            for (String campo : campiRisultante) {
                                if (!(campo.equals("B62")) && !(campo.equals("B66"))) {
                                    if (!Controlli.campoImpostato(TabellaRecordB.get(campo))) {
                                        ris = false;
                                        Controlli.impostaErrore(campo, "B", "00051", FileFornitura.totDichElaborate);
                                    }
                                } else if (campo.equals("B66")) {
                                    if (Verifica.spazi(TabellaRecordB.get(campo))) {
                                        Controlli.impostaErrore(campo, "B", "00551", FileFornitura.totDichElaborate);
                                    }
                                }
                            }
                        }
                        if (!ris) {
                            return ris;
                        }
                    }
                }
            }
            // Reaching here with B29 empty means no B62–B70 field is filled, since that would have
            // failed the B29 check and returned. Only their padding is checked: B62 and B66 with
            // Verifica.zeri and the others except B64 with Verifica.spazi, all as 00551.
            if (!variazione) {

                if (!Controlli.campoImpostato(TabellaRecordB.get("B29"))) {
                    for (String campo : campiRisultante) {
                        if (!(campo.equals("B62")) && !(campo.equals("B66"))) {
                            if (!campo.equals("B64")) {
                                if (!Verifica.spazi(TabellaRecordB.get(campo))) {
                                    Controlli.impostaErrore(campo, "B", "00551", FileFornitura.totDichElaborate);
                                }
                            }
                        } else if (!Verifica.zeri(TabellaRecordB.get(campo))) {
                            Controlli.impostaErrore(campo, "B", "00551", FileFornitura.totDichElaborate);
                        }

                    }
                }   // B29 vuoto
            }

            // Direct submission means B5 matches the trimmed A6 and B22 is neither "03" nor "05";
            // with B22 "03" the else branch is taken even when the codes match.
            invioDiretto = false;
            CFiscaleT = TabellaRecordB.get("B5");
            CFiscaleResponsabile = TabellaRecordA.get("A6").trim();
            if ((CFiscaleT.equals(CFiscaleResponsabile)) && (!TabellaRecordB.get("B22").equals("03")) && (!TabellaRecordB.get("B22").equals("05"))) {
                invioDiretto = true;
            }
            // For a direct submission B74–B77 are optional as a group, but once any of them is
            // filled B74, B76 and B77 all become mandatory.
            if (invioDiretto) {
                boolean unoRiempito = false;
                for (cont = 74; cont <= 77; cont++) {
                    campoCF = "B" + cont;
                    if (Controlli.campoImpostato(TabellaRecordB.get(campoCF))) {
                        unoRiempito = true;
                    }
                }
                if (unoRiempito) { //controllo a campi obbligatori della sezione sottoscritta
                    for (int cont2 = 74; cont2 <= 77; cont2++) {
                        campoCF = "B" + cont2;
                        if (!(cont2 == 75)) // B75 non obbligatorio
                        {
                            if (!Controlli.campoImpostato(TabellaRecordB.get(campoCF))) {
                                ris = false;
                                Controlli.impostaErrore(campoCF, "B", "00051", FileFornitura.totDichElaborate);
                            }
                        }
                    }
                }
            } else {

                //controllo a campi obbligatori della sezione sottoscritta
                for (int cont2 = 74; cont2 <= 77; cont2++) {
                    // Not a direct submission: B74, B76 and B77 are required whatever the other
                    // fields hold.
                    campoCF = "B" + cont2;
                    if (!(cont2 == 75)) // B75 non obbligatorio
                    {
                        if (!Controlli.campoImpostato(TabellaRecordB.get(campoCF))) {
                            ris = false;
                            Controlli.impostaErrore(campoCF, "B", "00051", FileFornitura.totDichElaborate);
                        }
                    }
                }
            }
        }
        else //errore
        {
            // Both B29 and B30 filled is a blocking error. B30 is always flagged, and B29 only for
            // a variation record.
            ris = false;
            if (variazione) {
                Controlli.impostaErrore("B29", "B", "00051", FileFornitura.totDichElaborate);
            }
            Controlli.impostaErrore("B30", "B", "00051", FileFornitura.totDichElaborate);

        }
        // On the main path ris is still true when the signature checks start, so a false here
        // comes from them or from the B29/B30 branch above.
        return ris;

    }

}
