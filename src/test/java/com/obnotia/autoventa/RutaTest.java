/*
 * Exercises the older route grid screen after twelve extra Tuesday clients are appended to the
 * server's client, branch and route tables. The test searches by day and text, filters by state,
 * pages through the results and opens a client's detail, reading grid rows through
 * AppHarness.gridRow. Each test gets a fresh SyncServer from setUp, and tearDown stops it.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;

import syncserver.SyncServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older route screen, opened by its intent on synced data. */
@RunWith(RobolectricTestRunner.class)
public class RutaTest {
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void routeGridFiltersByDayTextAndStatePagesAndShowsTheClientDetail() throws Exception {
        StringBuilder matr = new StringBuilder(), sucu = new StringBuilder(), ruta = new StringBuilder();
        for (int i = 101; i <= 112; i++) { // twelve more active clients, visited on Tuesdays
            // Builds one tab-separated ClieMatr line per client, with code C and the number and
            // name CLIENTE and the number. The fields must follow the file's column order.
            matr.append("C").append(i).append("\t7000").append(i).append("\t1\tCLIENTE ").append(i).append("\tCLIENTE ").append(i)
                    .append(" SPA\tALMACEN\t\t\t\t\t13101\t131\t13\tSANTIAGO\tCALLE ").append(i).append("\t\tA\t01\t11\tA\t0\tVEND01\tCE\t0\n");
            sucu.append("S").append(i).append("\tC").append(i).append("\tCLIENTE ").append(i).append("\t\t\t\t13101\t131\t13\tSANTIAGO\tCALLE ")
                    .append(i).append("\t\t\t\t\t\ttrue\t1\t1\tI").append(i).append("\tVEND01\t0\tSUC\n");
            // The route row ties client C-number to branch S-number for VEND01.
            ruta.append("C").append(i).append("\tS").append(i).append("\tVEND01\t0\t1\t0\t0\t0\t0\t0\n");
        }
        // Appended before login, so the sync that login runs brings the twelve clients down.
        AppHarness.appendData(server, "ClieMatr", matr.toString());
        AppHarness.appendData(server, "ClieSucu", sucu.toString());
        AppHarness.appendData(server, "RCliSucUsu", ruta.toString());
        AppHarness.loggedIn(server, "VEND01", "clave01");
        // Ruta is opened from an explicit intent naming its class.
        Activity screen = Robolectric.buildActivity(Ruta.class, new Intent(RuntimeEnvironment.getApplication(), Ruta.class)).setup().get();
        TableLayout grid = screen.findViewById(R.id.RutaTableView);

        select(screen, R.id.spRutaCartera, 1); // Lunes
        screen.findViewById(R.id.imgBuscar).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The grid's first child is its header row, so subtracting one counts data rows: three
        // Monday branches.
        assertEquals(3, grid.getChildCount() - 1);
        assertEquals("C001|COMERCIAL DON PEPE LTDA|SAN DIEGO 1020|80000|ACTIVO", AppHarness.gridRow(grid, 0));
        assertEquals("C004|SUPERMERCADOS CENTRAL S.A.|ALAMEDA 2000|150000|ACTIVO", AppHarness.gridRow(grid, 2));

        ((EditText) screen.findViewById(R.id.txtRutaTexto)).setText("rosas");
        screen.findViewById(R.id.imgBuscar).performClick();
        assertEquals(1, grid.getChildCount() - 1);
        assertEquals("C002|MINIMARKET LAS ROSAS SPA|APOQUINDO 4500|0|ACTIVO", AppHarness.gridRow(grid, 0));
        select(screen, R.id.spRutaCartera, 0); // Todos: every match of the text, not only the first ten
        ((EditText) screen.findViewById(R.id.txtRutaTexto)).setText("CLIENTE 1");
        screen.findViewById(R.id.imgBuscar).performClick();
        // All twelve names from CLIENTE 101 to CLIENTE 112 contain the text.
        assertEquals(12, grid.getChildCount() - 1);

        select(screen, R.id.spRutaCartera, 0); // Todos
        select(screen, R.id.spRutaFiltro, 3); // by state
        select(screen, R.id.SpinnerBusqueda, 1); // BLOQUEADO
        // The state filter runs from its own button, ImageView01, not from imgBuscar.
        screen.findViewById(R.id.ImageView01).performClick();
        assertEquals(1, grid.getChildCount() - 1);
        assertEquals("C005|COMERCIAL SUR LIMITADA|AV. SANTA ROSA 99|200000|BLOQUEADO", AppHarness.gridRow(grid, 0));

        select(screen, R.id.SpinnerBusqueda, 0); // ACTIVO: 17 branches, 15 a page
        screen.findViewById(R.id.ImageView01).performClick();
        // 17 rows at 15 a page make two pages, with 15 rows on the first and 2 on the second.
        assertEquals("Página 1 de 2", text(screen, R.id.txtGrillaPag));
        assertEquals(15, grid.getChildCount() - 1);
        screen.findViewById(R.id.btGrillaPagRight).performClick();
        assertEquals("Página 2 de 2", text(screen, R.id.txtGrillaPag));
        assertEquals(2, grid.getChildCount() - 1);
        // The second row of page two is C112.
        assertEquals("C112|CLIENTE 112 SPA|CALLE 112|0|ACTIVO", AppHarness.gridRow(grid, 1));
        // Back to page one before clicking, so grid row 1 is C001 again.
        screen.findViewById(R.id.btGrillaPagLeft).performClick();

        ((TableRow) grid.getChildAt(1)).getChildAt(1).performClick(); // C001, then the detail tab
        // Clicking a cell of the first data row sets the current client and fills the detail
        // fields.
        assertEquals("C001", Globales.CurrCliente);
        // The available credit is the credit less the direct debt: 1.000.000 − 80.000 = 920.000.
        assertEquals("C001|ALMACEN DON PEPE|SAN DIEGO 1020|CREDITO 30 DIAS|ACTIVO|$1.000.000|$80.000|$920.000|$100.000|30",
                String.join("|", text(screen, R.id.txtRutaCodigo), text(screen, R.id.txtRutaNombre), text(screen, R.id.txtRutaDireccion),
                        text(screen, R.id.txtRutaCondicionPago), text(screen, R.id.txtRutaEstado), text(screen, R.id.txtRutaCredito),
                        text(screen, R.id.txtRutaDeudaDirecta), text(screen, R.id.txtRutaCreditoDisponible),
                        text(screen, R.id.txtRutaDeudaIndirecta), text(screen, R.id.txtRutaPlazo)));
    }

    /** Chooses an item of a spinner the way the user does, letting its listener run. */
    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // Idles so the spinner's selection listener runs before the next step.
        shadowOf(screen.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
