/*
 * Produces a real diagnostics file by running GestoreControlli first, then reprints it through
 * StampaDiagnostici with filter "2" and then filter "1". This shows that only filter "2" leaves
 * out warnings while keeping blocking errors.
 */
package zallavo.aa5.generale;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zallavo.aa5.Fornitura.Z;
import static zallavo.aa5.Fornitura.cartellaDiLavoro;
import static zallavo.aa5.Fornitura.estinzione;
import static zallavo.aa5.Fornitura.recordA;
import static zallavo.aa5.Fornitura.scrivi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zallavo.aa5.main.GestoreControlli;

class StampaDiagnosticiTest {

  @TempDir
  Path dir;

  @Test
  void ilFiltro2EscludeGliAvvisi() throws IOException {
    // Sets user.dir to the temporary folder, so any log.txt from a failed run lands there.
    cartellaDiLavoro(dir);
    String dgn = dir.resolve("f.dgn").toString();
    Path wri = dir.resolve("f.wri");
    // B9 a spazi: avviso 00551; B4 errata: errore bloccante 00051
    scrivi(dir.resolve("f.txt"), recordA(), estinzione("B9", "    "), estinzione("B4", "32132026"), Z);
    GestoreControlli.main(new String[] {dir.resolve("f.txt").toString(), dgn});

    // Filter "2" rewrites f.wri without the B9 warning, but the blocking B4 error stays.
    StampaDiagnostici.main(new String[] {dgn, "2"});
    String report = new String(Files.readAllBytes(wri));
    assertFalse(report.contains("(B9)"), report);
    assertTrue(report.contains("(B4)DATA COMUNICAZIONE"), report);

    StampaDiagnostici.main(new String[] {dgn, "1"});
    // With filter "1" the same file is written again and the B9 warning appears, marked by a "(*)"
    // line.
    assertTrue(new String(Files.readAllBytes(wri)).contains("(*) \n(B9)DATA TERMINE APPROVAZIONE"));
  }
}
