/*
 * Builds the read-only SQLite views that the app's queries use, joining the synced client,
 * document, product, price, tax and promotion tables. CreateViews calls one builder per view in a
 * fixed sequence. Each builder drops its view by name and recreates it from a SELECT assembled by
 * string concatenation, so running the sequence again replaces every definition. The only shared
 * state is the SQLiteDatabase passed in. Views that read other views (vLastCabeceraVenta,
 * vLastCabeceraCot, vClientes) are created after the views they read. CREATE failures are caught
 * inside each builder, but a failing DROP outside those try blocks escapes to CreateViews and ends
 * the sequence.
 */
package com.obnotia.autoventa.DA;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Holds no fields, so one instance can build views on any database handed to it. Every builder
 * touches only its db argument and returns nothing; a caller learns about a failed view only from
 * the log, or from a later query that finds it missing.
 */
public class Views {
    //CREACIÓN DE VIEWS PARA CONSULTAS ------------------
    public void CreateViews(SQLiteDatabase db){
        // One try wraps the whole sequence. In the builders, only the DROP statements sit outside
        // their own try blocks, so if a DROP throws, every builder after it is skipped. The views
        // those builders manage keep whatever definition the database already held, or stay absent
        // if there was none.
        try {
            CreateClienteDetalle(db);
            CreateClienteRuta(db);
            CreateCabeceraPedido(db);
            CreateCabeceraCotizacion(db);
            CreateComunas(db);
            CreateProductos(db);
            CreatePreciosLista(db);
            CreateUnidadEmpaque(db);
            CreateDetalleVenta(db);
            CreateDetalleCotizacion(db);
            CreateActividadPromocional(db);
            CreateImpuestoProducto(db);
            CreateDetalleVentaProducto(db);
            CreateZonaVendedor(db);
            CreateDirDespacho(db);
            CreateFacPend(db);
            CreateAbastecimiento(db);
            // Called after CreateCabeceraPedido because vLastCabeceraVenta selects from
            // vCabeceraVenta. The quote pair on the next line follows the same rule with
            // vCabeceraCotizacion, which is created on an earlier line.
            CreateLastCabeceraCliente(db);
            CreateLastCabeceraCot(db);
            createCategoriasPorNV(db);
            createCategoriasPorCT(db);
            CreateResumenMontoNVDet(db);
            CreateResumenMontoCTDet(db);
            CreatePromocionCabecera(db);
            CreatePromocionListaPrecio(db);
            CreatePromocionArticulos(db);
            CreatePromocionPremios(db);
            CreateProductos_Canasta(db);
            // Runs last. Apart from base tables, the views it creates read only vEstadoCliente,
            // which the same call creates before vClientes, so none of the views built above are
            // needed by it.
            CreateLegacyViews(db);
        }
        catch (Exception ex ){
            // Uses the CREATE.VIEW tag, not the Views tag the builders use. A message under this
            // tag means the sequence stopped at some builder and the remaining views were not
            // refreshed.
            Log.d("CREATE.VIEW",ex.getMessage());
        }
    }

    /**
     * Builds vClienteRuta: one row per routed branch of an existing client, plus one row per
     * dispatch address of a new client, each with today's activity markers and debt flags. The
     * first SELECT reads ClieMatr and ClieSucu, and the second reads TNClieCab and TNDir. Cliente
     * is 'C' on existing-client rows and 'N' on new-client rows, so the two sources stay
     * distinguishable after the UNION.
     */
    private void CreateClienteRuta(SQLiteDatabase db) throws Exception {
        // The DROP sits outside the try, so an error here propagates to CreateViews instead of
        // being logged below. IF EXISTS keeps the first run, when no view exists yet, from
        // failing.
        db.execSQL("DROP VIEW IF EXISTS vClienteRuta ");
        try {
            String sql = "";
            sql+= " CREATE VIEW vClienteRuta  AS ";
            sql+= " SELECT 	";
            // The RUT column joins the two stored parts with a hyphen; for example, '12345678' and
            // '9' give '12345678-9'. Because SQLite's || yields NULL when any operand is NULL, a
            // missing part makes the whole column NULL.
            sql+= " 	CM.RUT || '-' || CM.DVRUT as RUT,  			";
            sql+= " 	CS.Nombre,	  			";
            sql+= " 	CM.CodCliente, 	  			";
            sql+= " 	CS.CodSucursal, 	  			";
            // When the branch's CodTipoDir is 'FAC', the branch's own name and address become
            // RazonSocial and DirFac; any other type takes them from the client master row. A NULL
            // CodTipoDir makes the <> test unknown, so it falls to the ELSE arm and also uses the
            // branch values.
            sql+="	CASE WHEN CS.CodTipoDir <> 'FAC' THEN CM.RazonSocial ELSE CS.Nombre END AS RazonSocial, 	  			";
            sql+= " 	CS.Direccion1 || ' ' || CS.Direccion2 AS DirSuc,	  			";
            sql+=" 	CASE WHEN CS.CodTipoDir <> 'FAC' THEN  CM.Direccion1 || ' ' || CM.Direccion2  ELSE CS.Direccion1 || ' ' || CS.Direccion2 END AS DirFac,	  			";
            sql+= " 	COSu.DescComuna AS Comuna,	  			";
            // A branch without a non-'E' CredClie row gets the text '0.0' in the three credit
            // columns, so these columns never come out NULL, which matches the literals the
            // new-client SELECT supplies.
            sql+= " 	COALESCE ( CC.CreditoDisponible,'0.0') CreditoDisponible,	  			";
            sql+= " 	COALESCE ( CC.CreditoUtilizado,'0.0') CreditoUtilizado,	  			";
            sql+= " 	COALESCE ( CC.SaldoFavor,'0.0') SaldoFavor, 	  			";
            sql+= " 	CM.CodEstadoCliente,	  			";
            // The seven day columns come straight from the route assignment row. The INNER JOIN on
            // RCliSucUsu further down means a branch with no non-'E' assignment is left out of the
            // view entirely.
            sql+= " 	RCSU.rLunes AS Lunes, 	  			";
            sql+= " 	RCSU.rMartes AS Martes, 	  			";
            sql+= " 	RCSU.rMiercoles AS Miercoles, 	  			";
            sql+= " 	RCSU.rJueves AS Jueves, 	  			";
            sql+= " 	RCSU.rViernes AS Viernes, 	  			";
            sql+= " 	RCSU.rSabado AS Sabado, 	  			";
            sql+= " 	RCSU.rDomingo AS Domingo,	  			";
            // Pago is the number of payments whose FechaRecaudacion is today for this branch code,
            // or '' when the LEFT JOIN finds no CO row.
            sql+= " 	COALESCE (CO.CodPago,'') AS Pago,	  			";
            // Pedido concatenates the text of today's sales document count and today's quote
            // count, each '' when absent. For example, 2 orders and no quotes give '2', 1 order
            // and 3 quotes give '13', and neither gives ''. Only whether the string is empty is
            // meaningful; it is not a total.
            sql+= " 	COALESCE (NV.CodDocumento,'') || COALESCE (CT.CodDocumento,'') AS Pedido,	  			";
            // Visitado holds the branch code when at least one no-sale reason was recorded for it
            // today, and '' otherwise. The MNV count itself is never output.
            sql+= " 	COALESCE (MNV.CodSucursal,'')  AS Visitado,	  			";
            // Leading and trailing spaces stored in RCliSucUsu.CodUsuario are removed. 'C' marks
            // rows from the existing-client master.
            sql+= " 	trim(RCSU.CodUsuario) AS  CodUsuario,    			'C'  AS Cliente,    			";
            // DeudaVencida is '1' when any of the four FactPend counts joined below is positive. A
            // branch with no matching invoices gets NULL from each LEFT JOIN, and NULL > 0 is
            // unknown, so the CASE falls to '0'. For example, one cheque invoice past its
            // FechaBloqueo gives FolioBCheque 1 and sets both this flag and Bloqueada.
            sql+=" 	CASE WHEN (FACb.FolioB > 0 OR FACv.VENCIDA > 0 OR FACbCh.FolioBCheque > 0 OR FACvCh.VENCIDACheque > 0 ) THEN '1' ELSE '0' END AS DeudaVencida,	 ";
            // Bloqueada looks only at the two counts based on FechaBloqueo. An invoice past its
            // due date but not yet past its blocking date sets DeudaVencida without setting
            // Bloqueada.
            sql+=" 	CASE WHEN (FACb.FolioB > 0 or FACbCh.FolioBCheque > 0) THEN '1' ELSE '0' END AS Bloqueada,	 ";
            sql+="    CM.CodTipoCobranza  ";
            // A client master row appears only through its non-'E' branches in ClieSucu. A client
            // with three routed branches gives three rows.
            sql+=" FROM  ClieMatr CM	  	";
            sql+=" 	INNER JOIN ClieSucu CS		  		";
            sql+=" 		ON CS.CodCliente = CM.CodCliente		  		";
            sql+=" 		AND CS.GxEstado <> 'E'	  	";
            sql+=" 	LEFT JOIN CredClie CC		  		";
            sql+=" 		ON CC.CodCliente = CM.CodCliente		  		";
            sql+=" 		AND CC.CodSucursal = CS.CodSucursal	  		";
            sql+=" 		AND CC.GxEstado <> 'E'	  	";
            // The commune is the branch's own. The LEFT JOIN turns an unknown commune code into a
            // NULL Comuna instead of dropping the row.
            sql+=" 	LEFT JOIN Com COSu		  		";
            sql+=" 		ON COSu.CodComuna = CS.CodComuna   	";
            sql+=" 	INNER JOIN RCliSucUsu RCSU		  		";
            sql+=" 		ON RCSU.CodCliente = CM.CodCliente		  		";
            sql+=" 		AND RCSU.CodSucursal = CS.CodSucursal		  		";
            sql+=" 		AND RCSU.GxEstado <> 'E'	  	";
            sql+=" 	LEFT JOIN ";
            // Payments are counted per branch inside the subquery before the LEFT JOIN. Joining
            // TCabPgo directly would repeat the branch row once per payment and multiply every
            // other column.
            sql+=" 		(SELECT CodSucursal,COUNT(CodPago) CodPago FROM TCabPgo PG		  		";
            // In SQLite, substr with start 0 and length 11 returns the first ten characters, the
            // yyyy-mm-dd part of a stored timestamp, which is compared with today's date.
            // date('now') is the UTC date, so near midnight local time "today" may be a different
            // calendar day from the one the device shows.
            sql+=" 		WHERE  substr(PG.FechaRecaudacion,0,11) = strftime('%Y-%m-%d', date('now')) ";
            sql+=" 		GROUP BY CodSucursal ) CO";
            sql+=" 		ON CO.CodSucursal = CS.CodSucursal		  		";
            sql+=" 	LEFT JOIN ";
            // Sales documents are filtered on FechaCreacion, so a document created on an earlier
            // day and changed today is not counted. The quote subquery below applies the same rule
            // to TrnCotizacionCabecera.
            sql+=" 		( SELECT CodSucursal,COUNT(CodDocumento) CodDocumento FROM TDocCab PED		  		";
            sql+=" 		WHERE substr(PED.FechaCreacion,0,11)  = strftime('%Y-%m-%d', date('now'))	 ";
            sql+=" 		GROUP BY CodSucursal ) NV";
            sql+=" 		ON NV.CodSucursal = CS.CodSucursal		  		";
            sql+=" 	LEFT JOIN ";
            sql+=" 		( SELECT CodSucursal,COUNT(CodDocumento) CodDocumento FROM TrnCotizacionCabecera PED		  		";
            sql+=" 		WHERE substr(PED.FechaCreacion,0,11)  = strftime('%Y-%m-%d', date('now'))	 ";
            sql+=" 		GROUP BY CodSucursal ) CT";
            sql+=" 		ON CT.CodSucursal = CS.CodSucursal		  		";
            sql+=" 	LEFT JOIN ";
            // Today's no-sale records are grouped per branch so the join adds at most one row.
            // Only the presence of a match matters, because Visitado outputs the branch code, not
            // the count.
            sql+=" 		(SELECT CodSucursal , COUNT(CodTrnMotivoNoVenta) CodTrnMotivoNoVenta FROM TMotivoNoVenta ";
            sql+=" 		WHERE  substr(FechaCreacion,0,11)  = strftime('%Y-%m-%d', date('now'))	  ";
            sql+=" 		GROUP BY CodSucursal ) MNV";
            sql+=" 		ON MNV.CodSucursal = CS.CodSucursal		  		";
            //AQUI SE OBTIENEN LOS CHEQUES
            sql+=" 	LEFT JOIN  ";
            // Counts cheque-paid invoices whose FechaBloqueo is today or earlier, per client and
            // branch. PagoCheque is matched only as 'True' or 'true'. Other spellings such as
            // 'TRUE' fall into the non-cheque groups below, and a NULL PagoCheque matches neither
            // the cheque nor the non-cheque filters.
            sql+=" 		(	SELECT CodCliente,CodSucursal, COUNT(FACt.FOLIO) FolioBCHeque  ";
            sql+=" 			FROM FactPend FACt	 		";
            sql+=" 			WHERE ((date('now') >= date(FACt.FechaBloqueo) AND (FACt.PagoCheque='True' or FACt.PagoCheque='true')) ) ";
            sql+=" 			GROUP BY CodCliente,CodSucursal ) FACBCH	 		";
            sql+=" 		ON FACBCH.CodCliente = CS.CodCliente 	";
            sql+=" 		AND FACBCH.CodSucursal = CS.CodSucursal  		";

            sql+=" 	LEFT JOIN  ";
            // Uses the same cheque filter as the blocking count, but tests FechaVencimiento, so a
            // cheque invoice counts here from its due date on. Neither cheque count looks at
            // Saldo, so a cheque invoice still counts when its balance is zero.
            sql+=" 		(	SELECT CodCliente,CodSucursal, COUNT(FACt.FOLIO) VENCIDACheque  ";
            sql+=" 			FROM FactPend FACt	 		";
            sql+=" 			WHERE ((date('now') >= date(FACt.FechaVencimiento) AND  (FACt.PagoCheque='True' or FACt.PagoCheque='true')) ) ";
            sql+=" 			GROUP BY CodCliente,CodSucursal ) FACVCH	 		";
            sql+=" 		ON FACVCH.CodCliente = CS.CodCliente 	";
            sql+=" 		AND FACVCH.CodSucursal = CS.CodSucursal  		";

            sql+=" 	LEFT JOIN  ";
            // Counts non-cheque invoices that are past their blocking date and still carry a
            // balance. Zero is excluded by comparing Saldo with the five literals '0', '0.0',
            // '0.00', '0,0' and '0,00', which cover both dot and comma decimal separators.
            sql+=" 		(	SELECT CodCliente,CodSucursal, COUNT(FACt.FOLIO) FolioB  ";
            sql+=" 			FROM FactPend FACt	 		";
            sql+=" 			WHERE( (date('now') >= date(FACt.FechaBloqueo) AND (FACt.PagoCheque<>'True' and FACt.PagoCheque<>'true' ) ) ";
            sql+=" 				AND FACt.Saldo <> '0'  ";
            sql+=" 				and FACt.Saldo <> '0.0'  ";
            sql+=" 				and FACt.Saldo <> '0.00'";
            sql+=" 				and FACt.Saldo <> '0,0'  ";
            // Also leaves out any folio that appears as CodDocPagado in a payment line marked
            // PagoTotal 's' or 'S' whose payment header is not in state 'B'. The match is on the
            // folio value alone, without client or branch.
            sql+=" 				and FACt.Saldo <> '0,00' and FACt.folio not in (SELECT CodDocPagado from TDocPgado TDP inner join TCabPgo TCP on TCP.CodPago= TDP.CodPago where (TDP.PagoTotal='s' or TDP.PagoTotal='S' ) and TCP.GxEstado<>'B' group by CodDocPagado ))  ";
            sql+=" 			GROUP BY CodCliente,CodSucursal ) FACB	 		";
            sql+=" 		ON FACB.CodCliente = CS.CodCliente 	";
            sql+=" 		AND FACB.CodSucursal = CS.CodSucursal  		";



            sql+=" 	LEFT JOIN  ";
            // Counts non-cheque invoices due today or earlier with a non-zero balance. Unlike
            // FACB, folios fully paid in TDocPgado are not removed here. A locally recorded full
            // payment therefore takes an invoice out of the blocking count but not out of the
            // overdue count.
            sql+=" 		(	SELECT CodCliente,CodSucursal, COUNT(FACt.FOLIO) VENCIDA  ";
            sql+=" 			FROM FactPend FACt	 		";
            sql+=" 			WHERE( ( date('now') >= date(FACt.FechaVencimiento) AND (FACt.PagoCheque<>'True' and FACt.PagoCheque<>'true' ) ) ";
            sql+=" 				AND FACt.Saldo <> '0'  ";
            sql+=" 				and FACt.Saldo <> '0.0'  ";
            sql+=" 				and FACt.Saldo <> '0.00'";
            sql+=" 				and FACt.Saldo <> '0,0'  ";
            sql+=" 				and FACt.Saldo <> '0,00' )  ";
            sql+=" 			GROUP BY CodCliente,CodSucursal ) FACV	 		";
            sql+=" 		ON FACV.CodCliente = CS.CodCliente 	";
            sql+=" 		AND FACV.CodSucursal = CS.CodSucursal  		";

            // UNION requires both SELECTs to keep the same 27 columns in the same order, and the
            // result takes its column names from the first SELECT. UNION also removes rows that
            // are identical in every column.
            sql += " UNION ";
            sql += " SELECT  ";
            sql += " 			NC.Rut as RUT, ";
            sql += " 			NC.RazonSocial as Nombre,	 ";
            sql += " 			NC.CodNvCliente as CodCliente, 	 ";
            // A new client's branch code is its client code followed by the dispatch address
            // number. With no 'DES' address, DIR_S is NULL and so is CodSucursal. A client with
            // two 'DES' addresses whose fields differ yields two rows, one per branch code.
            sql += " 			NC.CodNvCliente || DIR_S.NumNvDirDesp	 as CodSucursal, 	 ";
            sql += " 			NC.RazonSocial as RazonSocial, 	 ";
            // Each part is COALESCEd to '' and joined with single spaces, and trim removes only
            // the ends. For example, street 'Av Sur', no number and reference 'Local 2' give 'Av
            // Sur  Local 2', with two spaces where the number would be.
            sql += " 			trim(COALESCE(DIR_S.DIR_CALLE,'') || ' ' || COALESCE(DIR_S.DIR_NUMERO,'') || ' ' ||   ";
            sql += " 			COALESCE(DIR_S.DIR_REFERENCIA,'') || ' ' || COALESCE(DIR_S.DIR_VILLA,'') || ' ' || COALESCE(DIR_S.DIR_BLOQUE,'') || ' ' ||   ";
            sql += " 			COALESCE(DIR_S.DIR_DEPTO,'') || ' ') AS DirSuc,	 ";
            sql += " 			trim(COALESCE(DIR_F.DIR_CALLE,'') || ' ' || COALESCE(DIR_F.DIR_NUMERO,'') || ' ' ||   ";
            sql += " 			COALESCE(DIR_F.DIR_REFERENCIA,'') || ' ' || COALESCE(DIR_F.DIR_VILLA,'') || ' ' || COALESCE(DIR_F.DIR_BLOQUE,'') || ' ' ||   ";
            sql += " 			COALESCE(DIR_F.DIR_DEPTO,'') || ' ') AS DirFac,	 ";
            sql += " 			CO.DescComuna AS Comuna,	 ";
            // New clients have no credit, route days, payments or debt in these tables, so these
            // columns are fixed literals in the same text form the first SELECT produces.
            // CodEstadoCliente 'N' and Cliente 'N' mark the rows.
            sql += " 			'0.0' AS CreditoDisponible,	 ";
            sql += " 			'0.0' AS CreditoUtilizado,	 ";
            sql += " 			'0.0' AS SaldoFavor, 	 ";
            sql += " 			'N' AS CodEstadoCliente,	 ";
            sql += " 			'0' AS Lunes, 	 ";
            sql += " 			'0' AS Martes, 	 ";
            sql += " 			'0' AS Miercoles, 	 ";
            sql += " 			'0' AS Jueves, 	 ";
            sql += " 			'0' AS Viernes, 	 ";
            sql += " 			'0' AS Sabado, 	 ";
            sql += " 			'0' AS Domingo,	 ";
            sql += " 			'' AS Pago,	 ";
            // Pedido here is the highest code among today's sales documents whose CodSucursal
            // equals the new client's code, or '' when there is none. It is not a count, as it is
            // in the first SELECT.
            sql += " 			COALESCE (MAX(PED.CodDocumento),'') AS Pedido,	 ";
            sql += " 			'' AS Visitado,	 ";
            sql += " 			COALESCE (trim(USU.CodUsuario) ,'') AS  CodUsuario,  ";
            sql += " 			'N'  AS Cliente,   ";
            sql += " 			'0'  AS DeudaVencida,   ";
            sql += " 			'0'  AS Bloqueada,   ";
            sql += "    		'' AS CodTipoCobranza  ";
            sql += " FROM TNClieCab NC ";
            // New clients are limited to those of the one user row read from RUsuZon. LIMIT 1
            // without ORDER BY takes whichever row SQLite returns first, so when RUsuZon holds
            // several users, only one user's new clients appear.
            sql += " 	INNER JOIN (SELECT CodUsuario FROM RUsuZon LIMIT 1 ) USU ";
            sql += " 		ON NC.CodUsuario = USU.CodUsuario ";
            // New clients in state 'B' are left out of this view.
            sql += "		AND NC.GxEstado <> 'B' ";
            sql += " 	LEFT JOIN TDocCab PED		 ";
            sql += " 		ON PED.CodSucursal = NC.CodNvCliente		 ";
            sql += " 		AND substr(PED.FechaCreacion,0,11)  = strftime('%Y-%m-%d', date('now'))	 ";
            // The 'CLI' address supplies DirFac and the commune. The 'DES' address supplies DirSuc
            // and the branch code.
            sql += " 	LEFT JOIN TNDir DIR_F ";
            sql += " 		ON  DIR_F.CodNvCliente = NC.CodNvCliente ";
            sql += " 		AND DIR_F.CodTipoDir = 'CLI' ";
            sql += " 	LEFT JOIN TNDir DIR_S ";
            sql += " 		ON  DIR_S.CodNvCliente = NC.CodNvCliente ";
            sql += " 		AND DIR_S.CodTipoDir = 'DES' ";
            sql += " 	LEFT JOIN Com CO ";
            sql += " 		ON CO.CodComuna = DIR_F.CodComuna ";
            // GROUP BY merges the extra rows produced when a client has several of today's
            // documents, which is why Pedido goes through MAX. Columns outside this list, such as
            // NumNvDirDesp inside CodSucursal, are SQLite bare columns taken from one row of each
            // group.
            sql += " GROUP BY 	   	 ";
            sql += " 	USU.CodUsuario, 		 ";
            sql += " 	NC.RUT,		 ";
            sql += " 	NC.RazonSocial,		 ";
            sql += " 	NC.CodNvCliente, ";
            sql += " 	NC.RazonSocial, 	 ";
            sql += " 	DIR_S.DIR_CALLE, ";
            sql += " 	DIR_S.DIR_NUMERO, ";
            sql += " 	DIR_S.DIR_REFERENCIA, ";
            sql += " 	DIR_S.DIR_VILLA, ";
            sql += " 	DIR_S.DIR_BLOQUE, ";
            sql += " 	DIR_S.DIR_DEPTO, ";
            sql += " 	DIR_F.DIR_CALLE, ";
            sql += " 	DIR_F.DIR_NUMERO, ";
            sql += " 	DIR_F.DIR_REFERENCIA,	 ";
            sql += " 	DIR_F.DIR_VILLA, ";
            sql += " 	DIR_F.DIR_BLOQUE, ";
            sql += " 	DIR_F.DIR_DEPTO, ";
            sql += " 	CO.DescComuna ";

            // The statement runs as a whole. Any error it raises is caught below and leaves
            // vClienteRuta absent, because the old view was already dropped.
            db.execSQL(sql);

        }
        catch (Exception ex){
            Log.d("Views",ex.getMessage());
        }
    }

    /**
     * Builds vClienteDetalle: the profile of each non-'E' branch of an existing client (contact
     * data, sale condition, channel, class, commune names, credit and an overdue flag), united
     * with one row per new client from TNClieCab. Unlike vClienteRuta, it does not join
     * RCliSucUsu, so branches without a route assignment are included.
     */
    private void CreateClienteDetalle(SQLiteDatabase db) throws Exception {
        db.execSQL("DROP VIEW IF EXISTS vClienteDetalle ");
        try {
            String sql = "";
            sql +="";
            sql += " CREATE VIEW vClienteDetalle";
            sql +=" AS";
            sql +="		SELECT ";
            sql +="			CM.CodCliente						AS CodCliente, ";
            sql +="			CM.RUT || '-' || CM.DVRUT 			AS CmRut,";
            sql +="			CM.RazonSocial 						AS CmRazonSocial,	";
            sql +="			CM.Nombre							AS CmNombre,";
            sql +="			CM.Giro								AS CmGiro,";
            sql +="			CM.Fono								AS CmFono,";
            sql +="			CM.Fax								AS CmFax,";
            sql +="			CM.Email							AS CmEmail,";
            sql +="			COMa.CodComuna						AS CmCodComuna,";
            sql +="			COMa.DescComuna						AS CmComuna,";
            sql +="			CM.Comuna							AS CmComunaCM,";
            // For existing clients, the payment-condition columns are a single space. Only
            // new-client rows fill CmCodCondPago, CmCondPago and CmCondPagoDias, from CondVta
            // through CodigoCondicionVenta.
            sql +="			' '									AS CmCodCondPago,";
            sql +="			' '									AS CmCondPago,";
            sql +="			' '									AS CmCondPagoDias,";
            sql +="			CV.CodCondicionVenta				AS CmCodCondicionVenta,";
            sql +="			CV.DescCondicionVenta				AS CmConVenta,";
            sql +="			CV.Dias								AS CmConVentaDias,";
            sql +="			CV.GxOrden							AS CmConVentaOrden,";
            sql +="			CM.Direccion1 || ' ' ||	CM.Direccion2	AS CmDir,";
            sql +="			CM.Direccion1  						AS CmDir1,";
            sql +="			CM.Direccion2 						AS CmDir2,";
            sql +="			CM.CodEstadoCliente					AS CmEstadoCliente,";
            sql +="			CA.CodCanal							AS CmCodCanal,";
            sql +="			CA.DescCanal						AS CmCanal,";
            sql +="			CLC.CodClaseCliente					AS CmCodClaseCliente,";
            sql +="			CLC.DescClaseCliente				AS CmClaseCliente,";
            sql +="			CS.CodSucursal						AS CsCodClienteSucursal,";
            sql +="			CS.Nombre							AS CsNombreSucursal,";
            sql +="			CS.Fono								AS CsFono,";
            sql +="			CS.Fax								AS CsFax,";
            sql +="			CS.Email							AS CsEmail,";
            sql +="			CS.Direccion1 || ' ' || CS.Direccion2	AS CsDir,";
            sql +="			CS.Direccion1 						AS CsDir1,";
            sql +="			CS.Direccion2						AS CsDir2,";
            sql +="			COSu.CodComuna						AS CsCodComuna,";
            sql +="			COSu.DescComuna						AS CsComuna,";
            sql +="			CS.Comuna							AS CsComunaCS,";
            sql +="			CS.ExentoFlete, ";
            sql +="			CC.CreditoDisponible				AS CcCredDisp,						";
            sql +="			CC.CreditoUtilizado					AS CcCredUtil,";
            sql +="			CC.SaldoFavor						AS CcSaldoFav,";
            sql +="			CC.CreditoAutorizado				AS CcCredAuto,";
            sql +="			CM.NoRetiene						AS CmNoRetiene, ";
            sql +="			CM.CodTipoCobranza					AS CmCodTipoCobranza ,";
            // DeudaVencida counts invoices with a non-zero balance strictly past FechaVencimiento,
            // whatever their PagoCheque. vClienteRuta uses >=, so an invoice due today is overdue
            // there but not here.
            sql +=" 			CASE WHEN ( FAC.FOLIO > 0 ) THEN '1'";
            sql +=" 			ELSE '0' END AS DeudaVencida	,";
            sql +="			CS.CodTipoDir						";
            sql +="		FROM ";
            sql +="			ClieMatr CM";
            // The lookup joins are LEFT, so a missing or 'E'-state sale condition, commune or
            // channel leaves its columns NULL instead of removing the client.
            sql +="			LEFT JOIN CondVta CV";
            sql +="				ON CV.CodCondicionVenta = CM.CodCondicionVenta";
            sql +="				AND CV.GxEstado <> 'E'";
            sql +="			LEFT JOIN Com COMa";
            sql +="				ON COMa.CodComuna = CM.CodComuna";
            sql +="				AND COMa.GxEstado <> 'E'";
            sql +="			LEFT JOIN Canal CA";
            sql +="				ON CA.CodCanal = CM.CodCanal";
            sql +="				AND CA.GxEstado <> 'E'";
            sql +="			LEFT JOIN ClieClas CLC";
            // rtrim on the class table's code lets a code stored there with trailing spaces match
            // the client's code. Trailing spaces on the ClieMatr side are not trimmed.
            sql +="				ON rtrim(CLC.CodClaseCliente) = CM.CodClaseCliente";
            sql +="			INNER JOIN ClieSucu CS";
            sql +="				ON CS.CodCliente = CM.CodCliente";
            sql +="				AND CS.GxEstado <> 'E'";
            sql +="			LEFT JOIN CredClie CC";
            sql +="				ON CC.CodCliente = CM.CodCliente ";
            sql +="				AND CS.CodSucursal = CC.CodSucursal ";
            sql +="				AND CC.GxEstado <> 'E'";
            sql +="			LEFT JOIN Com COSu";
            sql +="				ON COSu.CodComuna = CS.CodComuna";
            sql +="				AND COSu.GxEstado <> 'E'";
            sql +=" 			LEFT JOIN  ";
            sql +=" 				(	SELECT CodCliente,CodSucursal,COUNT(FOLIO) FOLIO ";
            sql +=" 					FROM FactPend FAC	 		";
            sql +=" 					WHERE  ( date('now') > date(FAC.FechaVencimiento)  ";
            sql +=" 							AND FAC.Saldo <> '0'  ";
            sql +=" 							and FAC.Saldo <> '0.0'  ";
            sql +=" 							and FAC.Saldo <> '0.00'";
            sql +=" 							and FAC.Saldo <> '0,0'  ";
            sql +=" 							and FAC.Saldo <> '0,00' )  ";
            sql +=" 					GROUP BY CodCliente,CodSucursal ) FAC	 		";
            sql +=" 				ON FAC.CodCliente = CS.CodCliente  		";
            sql +=" 				AND FAC.CodSucursal = CS.CodSucursal  		";

            sql += " UNION ";
            sql +=" SELECT ";
            sql +="			NC.CodNvCliente						AS CodCliente, ";
            sql +="			NC.Rut								AS CmRut,";
            sql +="			NC.RazonSocial						AS CmRazonSocial,	";
            sql +="			NC.ContactoNombre					AS CmNombre, ";
            sql +="			NC.Giro								AS CmGiro, ";
            sql +="			NC.ContactoTelefono					AS CmFono, ";
            sql +="			NC.ContactoFax						AS CmFax, ";
            sql +="			NC.ContactoEmail					AS CmEmail, ";
            sql +="			DIR_F.CodComuna  					AS CmCodComuna, ";
            sql +="			COF.DescComuna						AS CmComuna, ";
            sql +="			COF.DescComuna						AS CmComunaCM, ";
            // A new client's single CodigoCondicionVenta fills both the payment-condition and the
            // sale-condition columns, with description and days from the same CondVta row.
            sql +="			NC.CodigoCondicionVenta				AS CmCodCondPago, ";
            sql +="			CVT.DescCondicionVenta				AS CmCondPago, ";
            sql +="			CVT.Dias							AS CmCondPagoDias, ";
            sql +="			NC.CodigoCondicionVenta				AS CmCodCondicionVenta, ";
            sql +="			CVT.DescCondicionVenta				AS CmConVenta, ";
            sql +="			CVT.Dias							AS CmConVentaDias, ";
            sql +="			CVT.GxOrden							AS CmConVentaOrden, ";
            sql +="		trim(COALESCE(DIR_F.DIR_CALLE,'') || ' ' || COALESCE(DIR_F.DIR_NUMERO,'') || ' ' || ";
            sql +="		COALESCE(DIR_F.DIR_REFERENCIA,'') || ' ' || COALESCE(DIR_F.DIR_VILLA,'') || ' ' || COALESCE(DIR_F.DIR_BLOQUE,'') || ' ' || ";
            sql +="		COALESCE(DIR_F.DIR_DEPTO,'') || ' ') 	AS CmDir, ";
            // CmDir1 holds street, number and reference, and CmDir2 holds reference, villa, block
            // and department, so the reference appears in both. CmDir holds all six parts. The Cs
            // address columns below split DIR_S the same way.
            sql += "		trim(COALESCE(DIR_F.DIR_CALLE,'') || ' ' || COALESCE(DIR_F.DIR_NUMERO,'') || ' ' || ";
            sql += "		COALESCE(DIR_F.DIR_REFERENCIA,'') ) 	AS CmDir1, ";
            sql += "		trim(  COALESCE(DIR_F.DIR_REFERENCIA,'') || ' ' || COALESCE(DIR_F.DIR_VILLA,'') || ' ' || COALESCE(DIR_F.DIR_BLOQUE,'') || ' ' || ";
            sql += "		COALESCE(DIR_F.DIR_DEPTO,'') || ' ') 	AS CmDir2, ";
            // New-client rows use fixed values: state 'N', no class, CcCredDisp '800000.0', zero
            // used credit and favour balance, CodTipoCobranza 'CD', DeudaVencida '0' and
            // CodTipoDir 'SUC'.
            sql +="			'N'									AS CmEstadoCliente, ";
            sql +="			NC.CodCanal							AS CmCodCanal, ";
            sql +="			CA.DescCanal						AS CmCanal, ";
            sql +="			''									AS CmCodClaseCliente, ";
            sql +="			''									AS CmClaseCliente, ";
            sql +="			NC.CodNvCliente || DIR_S.NumNvDirDesp AS CsCodClienteSucursal, ";
            sql +="			NC.RazonSocial						AS CsNombreSucursal, ";
            sql +="			NC.ContactoTelefono					AS CsFono, ";
            sql +="			NC.ContactoFax						AS CsFax, ";
            sql +="			NC.ContactoEmail					AS CsEmail, ";
            sql +="		trim(COALESCE(DIR_S.DIR_CALLE,'') || ' ' || COALESCE(DIR_S.DIR_NUMERO,'') || ' ' || ";
            sql +="		COALESCE(DIR_S.DIR_REFERENCIA,'') || ' ' || COALESCE(DIR_S.DIR_VILLA,'') || ' ' || COALESCE(DIR_S.DIR_BLOQUE,'') || ' ' || ";
            sql +="		COALESCE(DIR_S.DIR_DEPTO,'') || ' ')  	AS CsDir, ";
            sql +="		trim(COALESCE(DIR_S.DIR_CALLE,'') || ' ' || COALESCE(DIR_S.DIR_NUMERO,'') || ' ' || ";
            sql +="		COALESCE(DIR_S.DIR_REFERENCIA,'') ) 	AS CsDir1, ";
            sql +="		trim(  COALESCE(DIR_S.DIR_REFERENCIA,'') || ' ' || COALESCE(DIR_S.DIR_VILLA,'') || ' ' || COALESCE(DIR_S.DIR_BLOQUE,'') || ' ' || ";
            sql +="		COALESCE(DIR_S.DIR_DEPTO,'') || ' ')	AS CsDir2, ";
            sql +="			DIR_S.CodComuna	 					AS CsCodComuna, ";
            sql +="			COS.DescComuna	 					AS CsComuna, ";
            sql +="			COS.DescComuna						AS CsComunaCS, ";
            sql +="		'0' AS ExentoFlete, ";
            sql +="			'800000.0'							AS CcCredDisp,						";
            sql +="			'0.0'								AS CcCredUtil,";
            sql +="			'0.0'								AS CcSaldoFav,";
            sql +="			'0.0'								AS CcCredAuto,";
            sql +="			'0'									AS CmNoRetiene, ";
            sql +="			'CD'								AS CmCodTipoCobranza, ";
            sql +="			'0'								AS DeudaVencida, ";
            sql +="		'SUC' AS CodTipoDir						";
            sql +=" FROM TNClieCab NC ";
            // Applies the same single-user restriction as vClienteRuta, but without its GxEstado
            // test, so new clients in state 'B' do appear in this view.
            sql +=" 	INNER JOIN (SELECT CodUsuario FROM RUsuZon LIMIT 1 ) USU ";
            sql +=" 		 		ON NC.CodUsuario = USU.CodUsuario ";
            sql +=" 	LEFT JOIN CondVta CVT";
            sql +=" 		ON CVT.CodCondicionVenta = NC.CodigoCondicionVenta ";
            sql +=" 	LEFT JOIN TNDir DIR_F ";
            sql +=" 		 		ON  DIR_F.CodNvCliente = NC.CodNvCliente ";
            sql +=" 		 		AND DIR_F.CodTipoDir = 'CLI' ";
            sql +=" 			LEFT JOIN Com COF";
            sql +=" 					ON COF.CodComuna = DIR_F.CodComuna ";
            sql +=" 			LEFT JOIN TNDir DIR_S ";
            sql +=" 					ON  DIR_S.CodNvCliente = NC.CodNvCliente ";
            sql +=" 					AND DIR_S.CodTipoDir = 'DES' ";
            sql +=" 			LEFT JOIN Com COS";
            sql +=" 					ON COS.CodComuna = DIR_S.CodComuna ";
            sql +=" 			LEFT JOIN Canal CA ";
            sql +=" 					ON CA.CodCanal = NC.CodCanal ";

            db.execSQL(sql);
        }
        catch (Exception ex ){
            Log.d("Views",ex.getMessage());
        }
    }

    /**
     * Builds vCabeceraVenta: each sales header from TDocCab with its TDocCabEx extension and, when
     * the extension points to one, the new delivery address in TDocNvDir. The column prefix names
     * the source: Cb for the header, ExCb or Ex for the extension, Dnd for the address.
     * vLastCabeceraVenta reads CbCodSucursal, CbCodEstadoDocumento and GxActualizado from this
     * view, so renaming those columns breaks it.
     */
    public void CreateCabeceraPedido(SQLiteDatabase db) {
        db.execSQL("DROP VIEW IF EXISTS vCabeceraVenta ");
        try {
            String sql = "";
            sql += "";
            sql += " CREATE VIEW vCabeceraVenta";
            sql += " AS ";
            sql += "  SELECT ";
            sql += "  	DC.CodDocumento			AS CbCodDocumento ";
            sql += "  	,DC.CodTipoDocumento		AS CbCodTipoDocumento ";
            sql += "  	,DC.CodDocumentoERP		AS CbCodDocumentoERP ";
            sql += "  	,DC.FechaCreacion		 	AS CbFechaCreacion ";
            sql += "  	,DC.FechaEmision			AS CbFechaEmision ";
            sql += "  	,DC.CodEmisor			AS CbCodEmisor ";
            sql += "  	,DC.CodUsuario			AS CbCodUsuario ";
            sql += "  	,DC.OrdenCompra			AS CbOrdenCompra ";
            sql += "  	,DC.NotaLibre			AS CbNotaLibre ";
            sql += "  	,DC.CodSucursal			AS CbCodSucursal ";
            sql += "  	,DC.CodCondicionVenta		AS CbCodCondicionVenta ";
            sql += "  	,DC.CodFormaPago			AS CbCodFormaPago ";
            sql += "  	,DC.FechaDespacho		AS CbFechaDespacho ";
            sql += "  	,DC.CodDirDespacho		AS CbCodDirDespacho ";
            sql += "  	,DC.NotaDespacho			AS CbNotaDespacho ";
            sql += "  	,DC.CodMoneda			AS CbCodMoneda ";
            sql += "  	,DC.MontoNeto			AS CbMontoNeto ";
            sql += "  	,DC.IVA					AS CbIVA ";
            sql += "  	,DC.OtroImpuesto			AS CbOtroImpuesto ";
            sql += "  	,DC.MontoBruto			AS CbMontoBruto ";
            sql += "  	,DC.Descuento			AS CbDescuento ";
            sql += "  	,DC.CodEstadoDocumento	AS CbCodEstadoDocumento ";
            sql += "  	,DC.RutCliente	AS RutCliente ";
            // RutCliente and RazonSocialCliente keep their names without the Cb prefix, and
            // vCabeceraCotizacion has no such columns.
            sql += "  	,DC.RazonSocialCliente	AS RazonSocialCliente ";

            sql += "  	,EDC.CodNvDireccion		AS ExCbCodNvDireccion ";
            sql += "  	,EDC.CodDescPlazo		AS ExCbCodDescPlazo ";
            sql += "  	,EDC.PorcDesc			AS ExCbPorcDesc ";
            sql += "  	,EDC.MontoDesc			AS ExCbMontoDesc ";
            sql += "  	,EDC.DestinatarioMail		AS ExCbDestinatarioMail ";
            sql += "  	,EDC.NotaMail			AS ExCbNotaMail ";
            sql += "  	,EDC.EnviarMail			AS ExCbEnviarMail ";
            sql += "  	,EDC.ValorFlete			AS ExValorFlete ";
            sql += "  	,EDC.MontoDescuentoComercial AS ExMontoDescuentoComercial ";
            sql += "  	,EDC.MontoRetencionCigarrilos AS ExMontoRetencionCigarrilos ";
            sql += "  	,EDC.MontoNetoSinDescuento AS ExMontoNetoSinDescuento ";


            // Address columns are COALESCEd to '', so a header without an extension or without a
            // new address returns empty strings. The extension columns above stay NULL in the same
            // case.
            sql += "  	,coalesce(DND.CodTipoDir,'')			AS DndCodTipoDir ";
            sql += "  	,coalesce(DND.CodLocalidad,'')			AS DndCodLocalidad ";
            sql += "  	,coalesce(DND.CodComuna,'')			AS DndCodComuna ";
            sql += "  	,coalesce(DND.CodPueblo,'')			AS DndCodPueblo ";
            sql += "  	,coalesce(DND.CodCD,'')				AS DndCodCD ";
            sql += "  	,coalesce(DND.CodProvincia,'')			AS DndCodProvincia ";
            sql += "  	,coalesce(DND.CodRegion,'')			AS DndCodRegion ";
            sql += "  	,coalesce(DND.DIR_CALLE,'')			AS DndDIR_CALLE ";
            sql += "  	,coalesce(DND.DIR_NUMERO,'')			AS DndDIR_NUMERO ";
            sql += "  	,coalesce(DND.DIR_VILLA,'')			AS DndDIR_VILLA ";
            sql += "  	,coalesce(DND.DIR_BLOQUE,'')			AS DndDIR_BLOQUE ";
            sql += "  	,coalesce(DND.DIR_DEPTO,'')			AS DndDIR_DEPTO ";
            sql += "  	,coalesce(DND.DIR_REFERENCIA,'')		AS DndDIR_REFERENCIA ";
            sql += "  	,coalesce(DND.Latitud,'')				AS DndLatitud ";
            sql += "  	,coalesce(DND.Longitud,'')			AS DndLongitud ";
            sql += "  	,DC.GxEstado				AS GxEstado ";
            sql += "  	,DC.GxActualizado			AS GxActualizado ";
            sql += "  		FROM  TDocCab DC  ";
            sql += "  			LEFT JOIN	TDocCabEx EDC ON DC.CodDocumento = EDC.CodDocumento ";
            // The address join depends on EDC, so a header without an extension row has no address
            // either. Each extension row for a document yields its own output row.
            sql += "  			LEFT OUTER JOIN	TDocNvDir DND ON EDC.CodNvDireccion = DND.CodDocNvDireccion ";
            db.execSQL(sql);
        } catch (Exception ex) {
            Log.d("Views", ex.getMessage());
        }
    }

    /**
     * Builds vCabeceraCotizacion, the quote counterpart of vCabeceraVenta over
     * TrnCotizacionCabecera and its extension and address tables. It adds CbNombCot and lacks
     * RutCliente and RazonSocialCliente, so the two views do not share a column list.
     */
    public void CreateCabeceraCotizacion(SQLiteDatabase db) {
        db.execSQL("DROP VIEW IF EXISTS vCabeceraCotizacion ");
        try {
            String sql = "";
            sql += "";
            sql += " CREATE VIEW vCabeceraCotizacion";
            sql += " AS ";
            sql += "  SELECT ";
            sql += "  	DC.CodDocumento			AS CbCodDocumento ";
            sql += "  	,DC.CodTipoDocumento		AS CbCodTipoDocumento ";
            sql += "  	,DC.CodDocumentoERP		AS CbCodDocumentoERP ";
            sql += "  	,DC.FechaCreacion		 	AS CbFechaCreacion ";
            sql += "  	,DC.FechaEmision			AS CbFechaEmision ";
            sql += "  	,DC.CodEmisor			AS CbCodEmisor ";
            sql += "  	,DC.CodUsuario			AS CbCodUsuario ";
            sql += "  	,DC.OrdenCompra			AS CbOrdenCompra ";
            sql += "  	,DC.CbNombCot			AS CbNombCot ";
            sql += "  	,DC.NotaLibre			AS CbNotaLibre ";
            sql += "  	,DC.CodSucursal			AS CbCodSucursal ";
            sql += "  	,DC.CodCondicionVenta		AS CbCodCondicionVenta ";
            sql += "  	,DC.CodFormaPago			AS CbCodFormaPago ";
            sql += "  	,DC.FechaDespacho		AS CbFechaDespacho ";
            sql += "  	,DC.CodDirDespacho		AS CbCodDirDespacho ";
            sql += "  	,DC.NotaDespacho			AS CbNotaDespacho ";
            sql += "  	,DC.CodMoneda			AS CbCodMoneda ";
            sql += "  	,DC.MontoNeto			AS CbMontoNeto ";
            sql += "  	,DC.IVA					AS CbIVA ";
            sql += "  	,DC.OtroImpuesto			AS CbOtroImpuesto ";
            sql += "  	,DC.MontoBruto			AS CbMontoBruto ";
            sql += "  	,DC.Descuento			AS CbDescuento ";
            sql += "  	,DC.CodEstadoDocumento	AS CbCodEstadoDocumento ";

            sql += "  	,EDC.CodNvDireccion		AS ExCbCodNvDireccion ";
            sql += "  	,EDC.CodDescPlazo		AS ExCbCodDescPlazo ";
            sql += "  	,EDC.PorcDesc			AS ExCbPorcDesc ";
            sql += "  	,EDC.MontoDesc			AS ExCbMontoDesc ";
            sql += "  	,EDC.DestinatarioMail		AS ExCbDestinatarioMail ";
            sql += "  	,EDC.NotaMail			AS ExCbNotaMail ";
            sql += "  	,EDC.EnviarMail			AS ExCbEnviarMail ";
            sql += "  	,EDC.ValorFlete			AS ExValorFlete ";
            sql += "  	,EDC.MontoDescuentoComercial AS ExMontoDescuentoComercial ";
            sql += "  	,EDC.MontoRetencionCigarrilos AS ExMontoRetencionCigarrilos ";
            sql += "  	,EDC.MontoNetoSinDescuento AS ExMontoNetoSinDescuento ";


            sql += "  	,coalesce(DND.CodTipoDir,'')		AS DndCodTipoDir ";
            sql += "  	,coalesce(DND.CodLocalidad,'')		AS DndCodLocalidad ";
            sql += "  	,coalesce(DND.CodComuna,'')			AS DndCodComuna ";
            sql += "  	,coalesce(DND.CodPueblo,'')			AS DndCodPueblo ";
            sql += "  	,coalesce(DND.CodCD,'')				AS DndCodCD ";
            sql += "  	,coalesce(DND.CodProvincia,'')		AS DndCodProvincia ";
            sql += "  	,coalesce(DND.CodRegion,'')			AS DndCodRegion ";
            sql += "  	,coalesce(DND.DIR_CALLE,'')			AS DndDIR_CALLE ";
            sql += "  	,coalesce(DND.DIR_NUMERO,'')		AS DndDIR_NUMERO ";
            sql += "  	,coalesce(DND.DIR_VILLA,'')			AS DndDIR_VILLA ";
            sql += "  	,coalesce(DND.DIR_BLOQUE,'')		AS DndDIR_BLOQUE ";
            sql += "  	,coalesce(DND.DIR_DEPTO,'')			AS DndDIR_DEPTO ";
            sql += "  	,coalesce(DND.DIR_REFERENCIA,'')	AS DndDIR_REFERENCIA ";
            sql += "  	,coalesce(DND.Latitud,'')			AS DndLatitud ";
            sql += "  	,coalesce(DND.Longitud,'')			AS DndLongitud ";
            sql += "  	,DC.GxEstado				AS GxEstado ";
            sql += "  	,DC.GxActualizado			AS GxActualizado ";
            sql += "  		FROM  TrnCotizacionCabecera DC  ";
            sql += "  			LEFT JOIN	TrnCotizacionCabeceraExt EDC ON DC.CodDocumento = EDC.CodDocumento ";
            sql += "  			LEFT OUTER JOIN	TrnCotizacionNvDireccion DND ON EDC.CodNvDireccion = DND.CodDocNvDireccion ";
            db.execSQL(sql);

        } catch (Exception ex) {
            Log.d("Views", ex.getMessage());
        }
    }

    /**
     * Builds vComuna: each commune with its province and region names. The INNER JOINs keep a
     * commune only when a province matches on both CodProvincia and CodRegion and the commune's
     * region exists. Communes missing either are left out, whereas vFlete keeps every commune.
     */
    public void CreateComunas(SQLiteDatabase db) {
        db.execSQL("DROP VIEW IF EXISTS vComuna ");
        try {
            String sql="";
            sql +="";
            sql +=" CREATE VIEW vComuna";
            sql += " AS ";
            sql += "  SELECT ";
            sql += "  	CO.CodComuna,  ";
            sql += "    PR.CodProvincia,  ";
            sql += "  	RE.CodRegion,  ";
            sql += "  	CO.DescComuna,  ";
            sql += "  	PR.Provincia,  ";
            sql += "  	RE.DescRegion AS Region,  ";
            sql += "  	CO.GxEstado,  ";
            sql += "  	CO.GxActualizado  ";
            sql += "  FROM Com CO  ";
            sql += "  	INNER JOIN Provincia PR  ";
            sql += "  		ON CO.CodProvincia = PR.CodProvincia  ";
            sql += "  		AND PR.CodRegion = CO.CodRegion  ";
            sql += "  	INNER JOIN Region RE  ";
            sql += "  		ON RE.CodRegion = RE.CodRegion  ";
            sql += "  		AND CO.CodRegion = RE.CodRegion  ";

            db.execSQL(sql);
        } catch (Exception ex) {
            Log.d("Views", ex.getMessage());
        }
    }

    /**
     * Builds vProducto: one row per product not in state 'E', with total stock across warehouses,
     * the count of bimester goals active today and the sale-unit description. The pricing,
     * discount, surcharge and tax columns are always ''. vCanasta_Productos uses most of the same
     * column layout for basket contents.
     */
    public void CreateProductos(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vProducto ");
        try{
            String sql = "";
            sql+="";
            sql +=" CREATE VIEW vProducto";
            sql +=" AS ";
            sql +="select                                                                                                                        ";
            sql +="       p.codproducto,                                                                                                         ";
            sql +="       p.codbarra,                                                                                                            ";
            sql +="       p.descfamilia1,                                                                                                       ";
            sql +="       p.descfamilia2,                                                                                                       ";
            sql +="       p.descfamilia3,                                                                                                       ";
            sql +="       '' fabricante,                                                                                                         ";
            sql +="       p.descproducto,                                                                                                        ";
            sql +="       p.codunidadventa codunventa,                                                                                           ";
            sql +="       '' CodUnEmpaque,                                                                                           			  ";
            sql +="       '' UnidadEmpaque,                                                                                           			  ";
            sql +="       '' CantidadEmpaque,                                                                                           		  ";
            sql +="       '' preciolista,                                                                                      				  ";
            sql +="       '' coddescuento,                                                                                                       ";
            sql +="       '' porcdescuento,                                                                                                   	  ";
            sql +="       '' codrecargo,                                                                                                         ";
            sql +="       '' porcrecargo,                                                                                                     	  ";
            sql +="       '' codimpuesto,                                                                                                        ";
            sql +="       '' porcimpuesto,                                                                                                 	  ";
            sql +="       '' numvariable,                                                                                                        ";
            // The subquery already sums stock per product over rprodbod, counting NULL as 0, so pb
            // holds one row per product and max only lifts that value into the aggregate. For
            // example, warehouse rows 5 and NULL give 5, and a product with no rows gives 0.
            sql +="       ifnull(max(pb.stock),0) stock,                                                                                            ";
            // Bimestre counts the non-NULL MetaCobertura values among the joined goal rows, and is
            // 0 when none match.
            sql +="	   count(bp.MetaCobertura)  Bimestre,                                                                                      ";
            // GrupoBimestre and Color are not in the GROUP BY. When several goals are active,
            // SQLite takes them from one of those rows; when none is active, they fall back to 0.
            sql +="	   ifnull(bp.GrupoBimestre,0) GrupoBimestre,																								  ";
            sql +="	   ifnull(tb.Color,0) Color,																												  								  ";
            // When UniVta has no row for the product's sale-unit code, the code itself is shown as
            // the description.
            sql +="	   ifnull(uv.DescUnVenta,p.codunidadventa) as DescUnidadVenta																								  								  ";
            sql +="from prod p                                                                                                                   ";
            sql +="left join (select codproducto, sum(ifnull(stock,0)) stock from rprodbod group by codproducto) pb on pb.codproducto=p.codproducto ";
            // Validity is a text comparison of today's date plus ' 00:00:00' against VigenciaDesde
            // and VigenciaHasta, so it orders correctly only for values stored as 'yyyy-mm-dd
            // hh:mm:ss'. Both bounds are inclusive, so a goal ending at today's midnight still
            // counts.
            sql +="left join BimestreProducto bp on p.codproducto=bp.codproducto and date('now')||' 00:00:00'>=bp.VigenciaDesde and date('now')||' 00:00:00'<=bp.VigenciaHasta and bp.gxestado<>'E' ";
            sql +="left join MaeTipoBimestre tb on tb.GrupoBimestre=bp.GrupoBimestre																								  ";
            sql +="left join UniVta uv on p.CodUnidadVenta = uv.CodUnidadVenta                                                                                             ";
            sql +="where                                                                                                                         ";
            sql +="      p.gxestado<>'E'                                                                                                         ";
            sql +="group by                                                                                                                      ";
            sql +="      p.codproducto,                                                                                                          ";
            sql +="      p.codbarra,                                                                                                             ";
            sql +="      p.descfamilia1,                                                                                                        ";
            sql +="      p.descfamilia2,                                                                                                        ";
            sql +="      p.descfamilia3,                                                                                                        ";
            sql +="      p.descproducto,                                                                                                         ";
            sql +="      p.codunidadventa,uv.DescUnVenta                                                                                                        ";
            db.execSQL(sql);
        } catch (Exception ex) {
            Log.d("Views", ex.getMessage());
        }
    }

    /**
     * Builds vDetalleVenta: sales lines from TDocDet with their extension, tax and tax-variable
     * rows, matched on document code and line number. All joins are LEFT, so a line with none of
     * these still appears once. A line with two tax rows or two variables appears once per
     * combination, and summing DMontoNeto over this view then counts that line more than once.
     */
    public void CreateDetalleVenta(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vDetalleVenta ");
        try{
            String sql = "";
            sql+="";
            sql +="  CREATE VIEW vDetalleVenta AS ";
            sql +="  select";
            sql +=" 	D.CodDocumento							DCodDocumento,					";
            sql +=" 	D.NumLineaDet							DNumLineaDet,					";
            sql +=" 	D.CodProducto							DCodProducto,					";
            sql +=" 	D.CodUnVenta							DCodUnVenta,					";
            sql +=" 	D.CodUnidadEmpaque						DCodUnidadEmpaque,				";
            sql +=" 	D.CodMoneda								DCodMoneda,						";
            sql +=" 	D.Cantidad								DCantidad,						";
            sql +=" 	D.PrecioUnitario						DPrecioUnitario,				";
            sql +=" 	D.MontoNeto								DMontoNeto,						";
            sql +=" 	D.Iva									DIva,						";
            sql +=" 	D.OtroImpuesto							DOtroImpuesto,					";
            sql +=" 	D.MontoBruto							DMontoBruto,					";
            sql +=" 	D.Descuento							    DDescuento,				        ";
            sql +=" 	D.PrecioUnitarioFinal					DPrecioUnitarioFinal,			";
            sql +=" 	D.MontoNetoFinal						DMontoNetoFinal,				";
            sql +=" 	D.IvaFinal								DIvaFinal,						";
            sql +=" 	D.OtroImpuestoFinal						DOtroImpuestoFinal,				";
            sql +=" 	D.MontoBrutoFinal						DMontoBrutoFinal,				";


            sql +=" 	ED.PrecioListaCliente					EDPrecioListaCliente,			";
            sql +=" 	ED.PrecioLista							EDPrecioLista,					";
            sql +=" 	ED.CodDescuentoActividad				EDCodDescuentoActividad,		";
            sql +=" 	ED.PorcDesc								EDPorcDesc,						";
            sql +=" 	ED.MontoDesc							EDMontoDesc,					";

            sql +=" 	DI.NumLineaImpuesto						DINumLineaImpuesto,				";
            sql +=" 	DI.CodImpuesto							DICodImpuesto,					";
            sql +=" 	DI.MontoImpuesto						DIMontoImpuesto,				";

            sql +=" 	DIV.NumVariable							DIVNumVariable,					";
            sql +=" 	DIV.Valor								DIVValor,			                         ";
            sql +=" 	ED.CodPrecioLista						CodPrecioLista                       ";

            sql +=" 	from                                                                             ";
            sql +=" 	TDocDet D                                                                        ";
            sql +=" 	left join TDocDetEx ED ";
            sql +=" 	on ED.coddocumento=d.coddocumento and  ed.NumLineaDet=d.NumLineaDet ";
            sql +=" 	left join TDocDetImp DI ";
            sql +=" 	on DI.coddocumento=d.coddocumento and  di.NumLineaDet=d.NumLineaDet";
            sql +=" 	left join TDocDetImpVar DIV ";
            sql +=" 	on DIV.coddocumento=d.coddocumento and  div.NumLineaDet=d.NumLineaDet                     ";


            db.execSQL(sql);
        } catch (Exception ex) {
            Log.d("Views", ex.getMessage());
        }
    }

    /**
     * Builds vDetalleCotizacion, the quote version of vDetalleVenta over TrnCotizacionDetalle,
     * with the same columns and the same row repetition through tax rows. Tax variables are
     * matched in TDocDetImpVar, the table the sales view also reads, on document code and line
     * number.
     */
    public void CreateDetalleCotizacion(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vDetalleCotizacion ");
        try{
            String sql = "";
            sql+="";
            sql +="  CREATE VIEW vDetalleCotizacion AS ";
            sql +="  select";
            sql +=" 	D.CodDocumento							DCodDocumento,					";
            sql +=" 	D.NumLineaDet							DNumLineaDet,					";
            sql +=" 	D.CodProducto							DCodProducto,					";
            sql +=" 	D.CodUnVenta							DCodUnVenta,					";
            sql +=" 	D.CodUnidadEmpaque						DCodUnidadEmpaque,				";
            sql +=" 	D.CodMoneda								DCodMoneda,						";
            sql +=" 	D.Cantidad								DCantidad,						";
            sql +=" 	D.PrecioUnitario						DPrecioUnitario,				";
            sql +=" 	D.MontoNeto								DMontoNeto,						";
            sql +=" 	D.Iva									DIva,						";
            sql +=" 	D.OtroImpuesto							DOtroImpuesto,					";
            sql +=" 	D.MontoBruto							DMontoBruto,					";
            sql +=" 	D.Descuento							    DDescuento,				        ";
            sql +=" 	D.PrecioUnitarioFinal					DPrecioUnitarioFinal,			";
            sql +=" 	D.MontoNetoFinal						DMontoNetoFinal,				";
            sql +=" 	D.IvaFinal								DIvaFinal,						";
            sql +=" 	D.OtroImpuestoFinal						DOtroImpuestoFinal,				";
            sql +=" 	D.MontoBrutoFinal						DMontoBrutoFinal,				";


            sql +=" 	ED.PrecioListaCliente					EDPrecioListaCliente,			";
            sql +=" 	ED.PrecioLista							EDPrecioLista,					";
            sql +=" 	ED.CodDescuentoActividad				EDCodDescuentoActividad,		";
            sql +=" 	ED.PorcDesc								EDPorcDesc,						";
            sql +=" 	ED.MontoDesc							EDMontoDesc,					";

            sql +=" 	DI.NumLineaImpuesto						DINumLineaImpuesto,				";
            sql +=" 	DI.CodImpuesto							DICodImpuesto,					";
            sql +=" 	DI.MontoImpuesto						DIMontoImpuesto,				";

            sql +=" 	DIV.NumVariable							DIVNumVariable,					";
            sql +=" 	DIV.Valor								DIVValor,			                         ";
            sql +=" 	ED.CodPrecioLista						CodPrecioLista                       ";

            sql +=" 	from                                                                             ";
            sql +=" 	TrnCotizacionDetalle D                                                                        ";
            sql +=" 	left join TrnCotizacionDetalleExt ED ";
            sql +=" 	on ED.coddocumento=d.coddocumento and  ed.NumLineaDet=d.NumLineaDet ";
            sql +=" 	left join TrnCotizacionDetalleImpuesto DI ";
            sql +=" 	on DI.coddocumento=d.coddocumento and  di.NumLineaDet=d.NumLineaDet";
            sql +=" 	left join TDocDetImpVar DIV ";
            sql +=" 	on DIV.coddocumento=d.coddocumento and  div.NumLineaDet=d.NumLineaDet                     ";


            db.execSQL(sql);
        } catch (Exception ex) {
            Log.d("Views", ex.getMessage());
        }
    }


    /**
     * Builds vCanasta_Productos: one row per product per basket from RelCanastaProducto, with the
     * product's data, stock and active bimester count. The INNER JOIN to prod and the 'E' filter
     * drop basket entries whose product is missing or deleted. Grouping on CodCanasta and
     * CantidadProducto keeps a product in two baskets as two rows, and two entries of it in one
     * basket with different quantities also as two rows.
     */
    public void CreateProductos_Canasta(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vCanasta_Productos ");
        try{
            String sql = "";
            sql+="";
            sql +=" CREATE VIEW vCanasta_Productos";
            sql +=" AS ";
            sql +=" select                                                                                                                        ";
            sql +="       rc.CodCanasta, 																																";
            sql +="       p.codproducto,                                                                                                         ";
            sql +="       rc.CantidadProducto,																															";
            sql +="       p.codbarra,                                                                                                            ";
            sql +="       p.descfamilia1,                                                                                                       ";
            sql +="       p.descfamilia2,                                                                                                       ";
            sql +="       p.descfamilia3,                                                                                                       ";
            sql +="       '' fabricante,                                                                                                         ";
            sql +="       p.descproducto,                                                                                                        ";
            sql +="       p.codunidadventa codunventa,                                                                                           ";
            sql +="       '' CodUnEmpaque,                                                                                           			  ";
            sql +="       '' UnidadEmpaque,                                                                                           			  ";
            sql +="       '' CantidadEmpaque,                                                                                           		  ";
            sql +="       '' preciolista,                                                                                      				  ";
            sql +="       '' coddescuento,                                                                                                       ";
            sql +="       '' porcdescuento,                                                                                                   	  ";
            sql +="       '' codrecargo,                                                                                                         ";
            sql +="       '' porcrecargo,                                                                                                     	  ";
            sql +="       '' codimpuesto,                                                                                                        ";
            sql +="       '' porcimpuesto,                                                                                                 	  ";
            sql +="       '' numvariable,                                                                                                        ";
            // Applies the same stock and bimester rules as vProducto, but has no GrupoBimestre,
            // Color or sale-unit description columns.
            sql +="       ifnull(max(pb.stock),0) stock,                                                                                            ";
            sql +="	   count(bp.MetaCobertura)  Bimestre                                                                                      ";
            sql +="from RelCanastaProducto rc inner join prod p on rc.CodProducto=p.CodProducto                                                                                                                  ";
            sql +="left join (select codproducto, sum(ifnull(stock,0)) stock from rprodbod group by codproducto) pb on pb.codproducto=p.codproducto ";
            sql +="left join BimestreProducto bp on p.codproducto=bp.codproducto and date('now')||' 00:00:00'>=bp.VigenciaDesde and date('now')||' 00:00:00'<=bp.VigenciaHasta and bp.gxestado<>'E' ";
            sql +="where                                                                                                                         ";
            sql +="      p.gxestado<>'E'                                                                                                         ";
            sql +="group by                                                                                                                      ";
            sql +="      p.codproducto,                                                                                                          ";
            sql +="      p.codbarra,                                                                                                             ";
            sql +="      p.descfamilia1,                                                                                                        ";
            sql +="      p.descfamilia2,                                                                                                        ";
            sql +="      p.descfamilia3,                                                                                                        ";
            sql +="      p.descproducto,                                                                                                         ";
            sql +="      rc.CodCanasta, rc.CantidadProducto, p.codunidadventa                                                                                                        ";
            db.execSQL(sql);
        } catch (Exception ex) {
            Log.d("Views", ex.getMessage());
        }
    }

    /**
     * Builds vPrecioLista: one row per product, client branch and price list, with the branch
     * linked to its lists through RUsuarioClienteListaPrecio by CodClienteInterno. A product
     * priced in three lists linked to one branch gives three rows, each carrying its list's
     * Jerarquia, so choosing one price is left to the query reading the view. Every join is INNER,
     * and rows in state 'E' are skipped in the link, price, product and branch tables.
     */
    public void CreatePreciosLista(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vPrecioLista ");
        try{
            String sql="";
            sql +="";
            sql +=" CREATE VIEW vPrecioLista AS ";
            sql +=" SELECT	 ";
            sql +="		PRO.codproducto AS CodProducto, ";
            sql +="		REL.CodClienteInterno	AS CodClienteInterno, ";
            sql +="		CLI.CodCliente AS CodCliente,  ";
            sql +="		CLI.CodSucursal AS CodSucursal, ";
            // The currency is always 'PESOS' and CodUnidadVenta is always '', whatever the price
            // row holds.
            sql +="		'PESOS' AS CodMoneda, ";
            sql +="		'' AS CodUnidadVenta, ";
            sql +="		PRE.precionetolista AS PrecioNetoLista, ";
            sql +="		LIS.CodListaPrecio AS CodListaPrecio, ";
            sql +="		PRE.CodTipoProducto AS CodTipoProducto, ";
            sql +="		LIS.Jerarquia AS Jerarquia ";
            sql +=" FROM [RUsuarioClienteListaPrecio] REL ";
            sql +="	INNER JOIN ListaPrecio LIS ";
            sql +="		ON REL.CodListaPrecio = LIS.CodListaPrecio ";
            sql +="		AND REL.GxEstado <> 'E' ";
            sql +="	INNER JOIN [MaePrecios] PRE ";
            sql +="		ON PRE.CodListaPrecio = LIS.CodListaPrecio ";
            sql +="		AND PRE.GxEstado <> 'E' ";
            sql +="	INNER JOIN [Prod] PRO ";
            sql +="		ON PRO.CodProducto = PRE.CodProducto ";
            sql +="		AND PRO.GxEstado <> 'E' ";
            sql +="	INNER JOIN ClieSucu CLI ";
            sql +="		ON CLI.CodClienteInterno = REL.CodClienteInterno ";
            sql +="		AND CLI.GxEstado <> 'E' ";
            db.execSQL(sql);
        }
        catch (Exception ex ){
            Log.d("Views",ex.getMessage());
        }
    }

    /**
     * Builds vUnidadEmpaque: each packaging unit a product can be sold in, with how many sale
     * units it holds and a label. For example, 'CAJA', 12 and sale unit 'UN' give 'CAJA (12 UN) ',
     * trailing space included. A NULL in any of the three makes the label NULL.
     */
    public void CreateUnidadEmpaque(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vUnidadEmpaque ");
        try{
            String sql="";
            sql +="";
            sql +=" CREATE VIEW vUnidadEmpaque";
            sql +=" AS ";
            // The \n characters only break the SQL text into lines, and SQLite reads them as
            // whitespace.
            sql +=" SELECT	\n";
            sql +="	RUnEMP.CodProducto as CodProducto,	\n";
            sql +="	EMP.CodUnidadEmpaque,  \n";
            sql +="	EMP.DescUnidadEmpaque, \n";
            sql +="	RUnEMP.UnVentaXUnEmpaque AS RelacionAUnidadVenta, \n";
            sql +="	EMP.GxEstado, \n";
            sql +="	EMP.GxActualizado, \n";
            sql +="	EMP.DescUnidadEmpaque || ' ('|| RUnEMP.UnVentaXUnEmpaque||' '||vta.DescUnVenta ||') ' DescConUnidadBase \n";
            sql +="FROM RProdUniEmp RUnEMP \n";
            sql +="	INNER JOIN UniEmp EMP \n";
            sql +="		ON RUnEMP.CodUnidadEmpaque = EMP.CodUnidadEmpaque \n";
            sql +="	INNER JOIN UniVta vta \n";
            sql +="		ON RUnEMP.CodUnVenta = vta.CodUnidadVenta";
            db.execSQL(sql);
        }
        catch (Exception ex ){
            Log.d("Views",ex.getMessage());
        }

    }


    /**
     * Builds vActividadProducto over ActividadProducto, with activity and product codes trimmed so
     * comparisons against trimmed codes match even when the table stores padding. Rows in state
     * 'E' are not filtered out; GxEstado is passed through unchanged.
     */
    public void CreateActividadPromocional(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vActividadProducto ");
        try{
            String sql="";
            sql +="";
            sql +=" CREATE VIEW vActividadProducto ";
            sql +=" AS ";
            sql +=" SELECT ";
            sql +=" 	trim(ACT.CodigoActividad) AS CodigoActividad, ";
            sql +=" 	trim(ACT.CodProducto) AS CodProducto, ";
            sql +=" 	ACT.VigenciaDesde, ";
            sql +=" 	ACT.VigenciaHasta, ";
            sql +=" 	ACT.NomActividad, ";
            sql +=" 	ACT.Porcentaje, ";
            sql +=" 	ACT.GxEstado, ";
            sql +=" 	ACT.GxActualizado ";
            sql +="  FROM ActividadProducto ACT ";
            db.execSQL(sql);
        }
        catch (Exception ex ){
            Log.d("Views",ex.getMessage());
        }
    }

    /**
     * Builds vImpuestoProducto: one row per product and tax, with the tax description and value.
     * Both joins are INNER, so products without a tax link, or linked to a code missing from Imp,
     * are absent.
     */
    public void CreateImpuestoProducto(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vImpuestoProducto ");
        try{
            String sql="";
            sql +="";
            sql +=" CREATE VIEW vImpuestoProducto ";
            sql +=" AS ";
            sql +="  SELECT ";
            sql +=" 	 trim(PROD.CodProducto) CodProducto, ";
            sql +=" 	 trim(RIMP.CodImpuesto) CodImpuesto, ";
            sql +=" 	 trim(IMP.DescImpuesto) DescImpuesto, ";
            sql +=" 	 IMP.Valor, ";
            sql +=" 	 IMP.GxEstado, ";
            sql +=" 	 IMP.GxActualizado ";
            sql +="  FROM Prod PROD ";
            sql +=" 	 INNER JOIN RProdImp RIMP ";
            // Only the Prod side is trimmed, so a RProdImp row whose CodProducto carries spaces
            // finds no product.
            sql +=" 		 ON trim(PROD.CodProducto) = RIMP.CodProducto ";
            sql +=" 	 INNER JOIN Imp IMP  ";
            sql +=" 		 ON IMP.CodImpuesto = RIMP.CodImpuesto ";
            db.execSQL(sql);
        }
        catch (Exception ex ){
            Log.d("Views",ex.getMessage());
        }
    }


    /**
     * Builds vDetalleVentaProducto: each sales line with its product's family codes and
     * descriptions at three levels. Family 3 leads to family 2, and family 2 to family 1. The
     * INNER JOINs drop a line when its product or any family in that chain is missing.
     */
    public void CreateDetalleVentaProducto(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vDetalleVentaProducto ");
        try{
            String sql="";
            sql +="Create VIEW vDetalleVentaProducto 									";
            sql +="AS								 								";
            sql +="select 	tdd.CodDocumento,	tdd.NumLineaDet	,	p.CodProducto, 		";
            sql +="		pf1.CodFamilia1, 	pf2.CodFamilia2	,	p.CodFamilia3, 		";
            sql +="		pf1.DescFamilia1, 	pf2.DescFamilia2,	pf3.DescFamilia3, 	";
            sql +="		p.DescProducto,		p.CodBarra 								";
            sql +="from TDocDet tdd 													";
            sql +="	inner join Prod p on  tdd.codProducto=p.codProducto 			";
            sql +="	inner join ProdFam3 pf3 on p.CodFamilia3= pf3.CodFamilia3 		";
            sql +="	inner join ProdFam2 pf2 on pf3.CodFamilia2= pf2.CodFamilia2 	";
            sql +="	inner join ProdFam1 pf1 on pf2.CodFamilia1= pf1.CodFamilia1	 	";
            db.execSQL(sql);
        } catch (Exception ex) {
            Log.d("Views", ex.getMessage());
        }
    }

    /**
     * Builds vZonaVendedor: every zone with each user assigned to it in RUsuZon. A zone without
     * users still appears once, with NULL CodVendedor and also NULL CodZona, since that column
     * comes from RUsuZon. A zone with two users appears twice.
     */
    public void CreateZonaVendedor(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vZonaVendedor ");
        try{
            String sql="";
            sql +="Create VIEW vZonaVendedor 									";
            sql +=" AS								 								";
            sql +=" SELECT ";
            sql +=" 	RUsu.CodUsuario AS CodVendedor, ";
            sql +="	RUsu.CodZona, ";
            sql +=" 	Zo.DescZona, ";
            sql +=" 	Zo.StgoRegion ";
            sql +=" FROM Zona Zo ";
            sql +=" LEFT JOIN RUsuZon RUsu ";
            sql +=" 	ON Zo.CodZona = RUsu.CodZona ";
            db.execSQL(sql);
        } catch (Exception ex) {
            Log.d("Views", ex.getMessage());
        }
    }

    /**
     * Builds vClieDirDesp: the ERP dispatch addresses from ClieDirDesp united with the 'DES'
     * addresses of new clients from TNDir. A new address uses CodNvCliente || NumNvDirDesp as both
     * CodDireccion and CodSucursal, the same branch code vClienteRuta and vClienteDetalle give it,
     * with GxEstado 'N' and an empty CodDirERP.
     */
    public void CreateDirDespacho(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vClieDirDesp ");
        try{
            String sql="";
            sql +="Create VIEW vClieDirDesp 									";
            sql +=" AS								 								";
            sql +=" SELECT  ";
            sql +=" 	CodDireccion, ";
            sql +=" 	CodCliente, ";
            sql +=" 	CodSucursal, ";
            sql +=" 	CodDirERP, ";
            sql +=" 	CodComuna, ";
            sql +=" 	DescComuna, ";
            sql +=" 	Direccion1, ";
            sql +=" 	Direccion2, ";
            sql +=" 	GxEstado, ";
            sql +=" 	GxActualizado ";
            sql +=" FROM ClieDirDesp ";
            sql +=" UNION ";
            sql +=" SELECT  ";
            sql +=" 	DIR.CodNvCliente || DIR.NumNvDirDesp	AS CodDireccion, ";
            sql +=" 	DIR.CodNvCliente 	AS CodCliente, ";
            sql +=" 	DIR.CodNvCliente || DIR.NumNvDirDesp 	AS CodSucursal, ";
            sql +=" 	'' 	AS CodDirERP, ";
            sql +=" 	DIR.CodComuna 	AS CodComuna, ";
            sql +=" 	CO.DescComuna	AS DescComuna, ";
            sql +=" 	trim(COALESCE(DIR.DIR_CALLE,'') || ' ' || COALESCE(DIR.DIR_NUMERO,'') || ' ' ||    ";
            sql +=" 		COALESCE(DIR.DIR_REFERENCIA,'') ) 	AS Direccion1, ";
            sql += " 	trim(  COALESCE(DIR.DIR_REFERENCIA,'') || ' ' || COALESCE(DIR.DIR_VILLA,'') || ' ' || COALESCE(DIR.DIR_BLOQUE,'') || ' ' ||    ";
            sql += " 		COALESCE(DIR.DIR_DEPTO,'') || ' ')  	AS Direccion2, ";
            sql +=" 	'N' 	AS GxEstado, ";
            sql +=" 	'' 	AS GxActualizado ";
            sql +=" FROM TNDir DIR ";
            // The INNER JOIN to Com keeps only new addresses whose commune is known. The 'DES'
            // test sits in ON, but on an inner join it filters rows just as WHERE would.
            sql +=" 	INNER JOIN Com CO ";
            sql +=" 		ON CO.CodComuna = DIR.CodComuna ";
            sql +=" 		AND DIR.CodTipoDir = 'DES' ";
            db.execSQL(sql);
        } catch (Exception ex) {
            Log.d("Views", ex.getMessage());
        }
    }

    /**
     * Builds vFactPend over FactPend. A CREATE failure here is logged.
     */
    public void CreateFacPend(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vFactPend ");
        try {
            String sql="";
            sql +="";
            sql +=" CREATE VIEW vFactPend ";
            sql +=" AS ";
            sql +=" SELECT ";
            sql +="	FAC.Folio, ";
            sql +="	FAC.CodCliente, ";
            sql +="	FAC.CodSucursal, ";
            sql +="	FAC.FechaEmision, ";
            sql +="	FAC.FechaVencimiento, ";
            sql +="	FAC.CodCondicionVenta, ";
            sql +="	FAC.CodFormaPago, ";
            sql +="	FAC.Saldo, ";
            sql +="	FAC.MontoOriginal, ";
            sql +="	FAC.CodUsuario, ";
            // DeudaVencida is '1' only when today, as a UTC date, is strictly after
            // FechaVencimiento and Saldo is greater than 0. An invoice due today gives '0', and a
            // NULL FechaVencimiento makes the test unknown, which also gives '0'.
            sql +="	CASE  ";
            sql +="	WHEN  ";
            sql +="		( date('now') > date(FechaVencimiento)  AND FAC.Saldo  > 0 ) THEN '1' ";
            sql +="	ELSE '0' ";
            sql +="	END AS DeudaVencida, ";
            sql +="	FAC.GxEstado, ";
            sql +="	FAC.GxActualizado ";
            // Rows in state 'E' are excluded. Any other state passes through in GxEstado.
            sql +=" FROM FactPend FAC   WHERE FAC.GxEstado <> 'E' ";
            db.execSQL(sql);
        }
        catch(Exception ex){
            Log.d("Views", ex.getMessage());
        }
    }

    /**
     * Builds vFlete: one row per commune and freight band from MaeFletePrecioKM, chosen by the
     * commune's distance KM_al_CD. Errors from the CREATE are caught and not logged, so a failure
     * shows only as a missing view.
     */
    public void CreateAbastecimiento(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vFlete ");
        try{
            String sql="";
            sql +="";
            sql +=" CREATE VIEW vFlete ";
            sql +=" AS ";
            // COALESCE gives ' ', ' ' and '0' to communes that match no band, including those with
            // a NULL distance, which cannot satisfy either comparison.
            sql +=" 	SELECT  	COALESCE(FL.CodFlete,' ') AS CodFlete, ";
            sql +=" 		COALESCE(FL.DescFlete,' ') AS DescFlete,  	";
            sql +=" 		COALESCE(Fl.Valor_Flete,'0') AS Valor,  	";
            sql +=" 		Co.CodComuna,  	";
            sql +=" 		CO.GxEstado, 	";
            sql +=" 		CO.GxActualizado ";
            sql +=" 	FROM Com CO ";
            sql +=" 		LEFT JOIN MaeFletePrecioKM FL ";
            // The lower bound is inclusive and the upper exclusive. With bands 0–50 and 50–100, a
            // commune at exactly 50 falls in 50–100. Overlapping bands give one row per matching
            // band.
            sql +=" 			ON CAST(CO.KM_al_CD as decimal) >= CAST(FL.KM_Desde as decimal) ";
            // Both sides are cast to decimal, so distances compare as numbers. As text, '9' >=
            // '10' would hold; as numbers, 9 is below 10.
            sql +=" 			AND  CAST(CO.KM_al_CD  as decimal) < CAST(FL.KM_Hasta as decimal) ";
            db.execSQL(sql);
        }
        catch (Exception ex ){

        }
    }

    /**
     * Builds vLastCabeceraVenta from vCabeceraVenta: for each branch, the highest GxActualizado
     * among its sales headers whose state code is not '60'. A header with a NULL state is skipped
     * too, since NULL <> '60' is not true. MAX compares stored values, so for text timestamps it
     * returns the latest only when they share a sortable format. Errors are swallowed without a
     * log entry.
     */
    private void CreateLastCabeceraCliente(SQLiteDatabase db) {
        db.execSQL("DROP VIEW IF EXISTS vLastCabeceraVenta ");
        try {
            String sql = "";
            sql += "";
            sql += " CREATE VIEW vLastCabeceraVenta ";
            sql += " AS ";
            sql += " SELECT CbCodSucursal,MAX(GxActualizado) AS GxActualizado ";
            sql += " FROM vCabeceraVenta ";
            sql+= " WHERE CbCodEstadoDocumento <> '60' ";
            sql += " GROUP BY CbCodSucursal ";
            db.execSQL(sql);
        } catch (Exception ex) {

        }
    }

    /**
     * Builds vLastCabeceraCot, the quote counterpart of vLastCabeceraVenta, over
     * vCabeceraCotizacion with the same '60' exclusion and the same silent error handling.
     */
    private void CreateLastCabeceraCot(SQLiteDatabase db) {
        db.execSQL("DROP VIEW IF EXISTS vLastCabeceraCot ");
        try {
            String sql = "";
            sql += "";
            sql += " CREATE VIEW vLastCabeceraCot ";
            sql += " AS ";
            sql += " SELECT CbCodSucursal,MAX(GxActualizado) AS GxActualizado ";
            sql += " FROM vCabeceraCotizacion ";
            sql+= " WHERE CbCodEstadoDocumento <> '60' ";
            sql += " GROUP BY CbCodSucursal ";
            db.execSQL(sql);
        } catch (Exception ex) {

        }
    }

    /**
     * Builds vCategoriasPorNV: the distinct pairs of family-3 code and sales document. For
     * example, a document with lines in families A, A and B gives two rows, so counting rows per
     * CodDocumento gives its number of categories. Lines whose product is missing from Prod are
     * dropped by the INNER JOIN.
     */
    private void createCategoriasPorNV(SQLiteDatabase db) {
        db.execSQL("DROP VIEW IF EXISTS vCategoriasPorNV ");
        try {
            String sql = "";
            sql += "";
            sql += " CREATE VIEW vCategoriasPorNV  ";
            sql += " AS ";
            sql +=  " select pd.CodFamilia3, tdd.CodDocumento from TDocDet tdd ";
            sql +=  " inner join Prod pd on tdd.CodProducto=pd.CodProducto ";
            sql +=  " group by pd.CodFamilia3,tdd.CodDocumento ";
            db.execSQL(sql);
        } catch (Exception ex) {

        }
    }

    /**
     * Builds vCategoriasPorCT, the same family and document pairs for quote lines from
     * TrnCotizacionDetalle. Errors are swallowed without logging.
     */
    private void createCategoriasPorCT(SQLiteDatabase db) {
        db.execSQL("DROP VIEW IF EXISTS vCategoriasPorCT ");
        try {
            String sql = "";
            sql += "";
            sql += " CREATE VIEW vCategoriasPorCT  ";
            sql += " AS ";
            sql +=  " select pd.CodFamilia3, tdd.CodDocumento from TrnCotizacionDetalle tdd ";
            sql +=  " inner join Prod pd on tdd.CodProducto=pd.CodProducto ";
            sql +=  " group by pd.CodFamilia3,tdd.CodDocumento ";
            db.execSQL(sql);
        } catch (Exception ex) {

        }
    }


    /**
     * Per-line amounts of sales documents, with text values cast to numeric. Failures are
     * logged.
     */
    private void CreateResumenMontoNVDet(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vResumenMontosNVDet ");
        try {
            String sql = "";
            sql += "";
            sql += "CREATE VIEW vResumenMontosNVDet ";
            sql += " AS ";
            sql+= " select ";
            // Each amount is cast to decimal so text values add as numbers. MontoDescProm and
            // MontoRetencion fall back to 0 when the extension or retention row is missing.
            sql+="	tdd.CodDocumento,tdd.NumLineaDet,cast(tdd.MontoNeto as decimal) as MontoSinDesc,cast(tdd.MontoNetoFinal as decimal) NetoFinal, ";
            sql+="	cast(tdd.OtroImpuestoFinal as decimal) OtrosImpuestos,cast(tdd.IvaFinal as decimal) IvaFinal, ";
            sql+="	coalesce(cast(tdde.MontoDesc as decimal),0) MontoDescProm,coalesce(cast(tddr.MontoRetencion as decimal),0) MontoRetencion, ";
            // MontoDescFin is MontoNeto times PorcDescFin, with no fallback. MontoNeto '1000' and
            // PorcDescFin '0.05' give 50, while a line without an extension row, or with a NULL
            // PorcDescFin, gives NULL, which SUM then skips.
            sql+="	cast(tdd.MontoNeto as decimal) * cast(tdde.PorcDescFin  as decimal) MontoDescFin ";
            sql+= " from TDocDet tdd ";
            sql+= " left outer join TDocDetEx tdde on tdd.CodDocumento=tdde.CodDocumento and tdd.NumLineaDet=tdde.NumLineaDet ";
            // A line with several retention rows appears once per retention row, repeating its
            // other amounts each time.
            sql+= " left outer join TrnDocumentoDetalleRetencion tddr on tdd.CodDocumento = tddr.CodDocumento and tdd.NumLineaDet= tddr.NumLineaDet ";
            db.execSQL(sql);
        } catch(Exception ex){
            Log.d("Views", ex.getMessage());
        }
    }

    /**
     * Quote counterpart of vResumenMontosNVDet. As in the sales version, failures here are
     * logged.
     */
    private void CreateResumenMontoCTDet(SQLiteDatabase db){
        db.execSQL("DROP VIEW IF EXISTS vResumenMontosCTDet ");
        try {
            String sql = "";
            sql += "";
            sql += "CREATE VIEW vResumenMontosCTDet ";
            sql += " AS ";
            sql+= " select ";
            sql+="	tdd.CodDocumento,tdd.NumLineaDet,cast(tdd.MontoNeto as decimal) as MontoSinDesc,cast(tdd.MontoNetoFinal as decimal) NetoFinal, ";
            sql+="	cast(tdd.OtroImpuestoFinal as decimal) OtrosImpuestos,cast(tdd.IvaFinal as decimal) IvaFinal, ";
            sql+="	coalesce(cast(tdde.MontoDesc as decimal),0) MontoDescProm,coalesce(cast(tddr.MontoRetencion as decimal),0) MontoRetencion, ";
            sql+="	cast(tdd.MontoNeto as decimal) * cast(tdde.PorcDescFin  as decimal) MontoDescFin ";
            sql+= " from TrnCotizacionDetalle tdd ";
            sql+= " left outer join TrnCotizacionDetalleExt tdde on tdd.CodDocumento=tdde.CodDocumento and tdd.NumLineaDet=tdde.NumLineaDet ";
            sql+= " left outer join TrnCotizacionDetalleRetencion tddr on tdd.CodDocumento = tddr.CodDocumento and tdd.NumLineaDet= tddr.NumLineaDet ";
            db.execSQL(sql);
        } catch(Exception ex){
            // Logs at error level under a tag other than Views, so a log filter on the Views tag
            // does not show this failure.
            Log.e("Creacion view vResumenMontosCTDet ",ex.getMessage());
        }
    }

    /**
     * Builds vPromocionCab: each mother promotion with its child promotions from MaePromo.
     * GxEstado and GxActualizado are the mother's. Errors are swallowed without logging.
     */
    private void CreatePromocionCabecera(SQLiteDatabase db) {
        db.execSQL(" DROP VIEW IF EXISTS vPromocionCab ");
        try {
            String sql = "";
            sql += "";
            sql += " CREATE VIEW vPromocionCab					";
            sql += " AS ";
            sql += " SELECT  									";
            sql += " 	PROM_M.CodPromoMadre, 					";
            sql += " 	PROM_M.DescrPromoMadre, 				";
            sql += " 	PROM.CodPromo, 							";
            sql += " 	PROM_M.FechaInicio, 					";
            sql += " 	PROM_M.FechaTermino, 					";
            sql += " 	PROM.DescPromo, 						";
            sql += " 	PROM_M.GxEstado, 						";
            sql += " 	PROM_M.GxActualizado 					";
            sql += " FROM MaePromoMadre PROM_M 					";
            sql += " 	LEFT JOIN MaePromo PROM  				";
            sql += " 		ON PROM_M.CodPromoMadre = PROM.CodPromoMadre ";
            // The state tests sit in the ON clause of a LEFT JOIN, so they only block the child
            // match. A mother in state 'E' still appears, with NULL CodPromo and DescPromo, and so
            // does a mother whose children are all 'E'.
            sql += " 		AND PROM_M.GxEstado <> 'E' 			";
            sql += " 		AND PROM.GxEstado <> 'E' 			";
            db.execSQL(sql);
        } catch (Exception ex) {

        }
    }

    /**
     * Builds vPromoLista: the price lists each mother promotion applies to, with the list's name
     * and Jerarquia. Both joins are INNER, so here the state tests in ON do filter: a link whose
     * mother or list is 'E' is dropped. The link's own GxEstado is passed through unfiltered.
     */
    private void CreatePromocionListaPrecio(SQLiteDatabase db) {
        db.execSQL(" DROP VIEW IF EXISTS vPromoLista ");
        try {
            String sql = "";
            sql += "";
            sql += " CREATE VIEW vPromoLista								";
            sql += " AS ";
            sql += " SELECT  												";
            sql += " 	PRO_LIS.CodListaPrecio, 							";
            sql += " 	PRO_LIS.CodPromoMadre, 								";
            sql += " 	PRO.DescrPromoMadre, 								";
            sql += " 	LIS.NombreListaPrecio, 								";
            sql += " 	LIS.Jerarquia, 										";
            sql += " 	PRO_LIS.GxEstado, 									";
            sql += " 	PRO_LIS.GxActualizado 								";
            sql += " FROM MaePromoLista PRO_LIS 							";
            sql += " 	INNER JOIN MaePromoMadre PRO	 					";
            sql += " 		ON PRO_LIS.CodPromoMadre = PRO.CodPromoMadre 	";
            sql += " 		AND PRO.GxEstado <> 'E' 						";
            sql += " 	INNER JOIN ListaPrecio LIS 							";
            sql += " 		ON PRO_LIS.CodListaPrecio = LIS.CodListaPrecio 	";
            sql += " 		AND LIS.GxEstado <> 'E' 						";
            db.execSQL(sql);
        } catch (Exception ex) {

        }
    }

    /**
     * Builds vPromoArticulos: the articles each promotion requires. The final INNER JOIN keeps
     * only articles whose promotion exists and is not 'E'. Article rows in state 'E' are not
     * filtered.
     */
    private void CreatePromocionArticulos(SQLiteDatabase db) {
        db.execSQL(" DROP VIEW IF EXISTS vPromoArticulos ");
        try {
            String sql = "";
            sql += "";
            sql += " CREATE VIEW vPromoArticulos						";
            sql += " AS ";
            sql += " SELECT  											";
            sql += " 	PROM.CodPromo, 									";
            sql += " 	PROM.CodPromoMadre, 							";
            sql += " 	COALESCE (PROD.CodProducto,'') AS CodProducto,	";
            // When no active product matches the article, the description falls back to the
            // article's own DescrArticulo, and CodProducto and Familia fall back to ''.
            sql += " 	COALESCE (PROD.DescProducto, PART.DescrArticulo)  AS DescProducto, ";
            sql += " 	COALESCE (FAM3.DescFamilia3,'') AS Familia,		";
            sql += " 	PART.Unidades, 									";
            sql += " 	PART.DescrArticulo, 							";
            sql += " 	PART.Formato, 									";
            sql += " 	PART.UnidadesCaja, 								";
            sql += " 	PART.UnidadMedida, 								";
            sql += " 	PART.GxEstado, 									";
            sql += " 	PART.GxActualizado 								";
            sql += " FROM MaePromoArticulos PART 						";
            sql += " 	LEFT JOIN Prod PROD 							";
            sql += " 		ON PART.CodProducto = PROD.CodProducto 		";
            sql += " 		AND PROD.GxEstado <> 'E' 					";
            sql += " 	LEFT JOIN ProdFam3 FAM3 						";
            sql += " 		ON FAM3.CodFamilia3 = PROD.CodFamilia3 		";
            sql += " 		AND FAM3.GxEstado <> 'E' 					";
            sql += " 	INNER JOIN MaePromo PROM 						";
            sql += " 		ON PART.CodPromo = PROM.CodPromo 			";
            sql += " 		AND PROM.GxEstado <> 'E' 					";
            db.execSQL(sql);
        } catch (Exception ex) {

        }
    }

    /**
     * Builds vPromoPremios, the prize counterpart of vPromoArticulos over MaePromoPremios. It uses
     * the same fallbacks for an unmatched article and the same active-promotion requirement.
     */
    private void CreatePromocionPremios(SQLiteDatabase db) {
        db.execSQL(" DROP VIEW IF EXISTS vPromoPremios ");
        try {
            String sql = "";
            sql += "";
            sql += " CREATE VIEW vPromoPremios				";
            sql += " AS ";
            sql += "  SELECT ";
            sql += "  	PROM.CodPromo, 						";
            sql += "  	PROM.CodPromoMadre, 				";
            sql += "  	COALESCE (PROD.CodProducto,'') AS CodProducto,  ";
            sql += "  	COALESCE (PROD.DescProducto, ART.DescrArticulo)  AS DescProducto,  ";
            sql += "  	COALESCE (FAM3.DescFamilia3,'') AS Familia, ";
            sql += "  	ART.Unidades, 						";
            sql += "  	ART.DescrArticulo, 					";
            sql += "  	ART.Formato, 						";
            sql += "  	ART.UnidadesCaja, 					";
            sql += "  	ART.UnidadMedida, 					";
            sql += "  	ART.GxEstado, 						";
            sql += "  	ART.GxActualizado  					";
            sql += "  FROM MaePromoPremios ART 				";
            sql += "  	LEFT JOIN Prod PROD 			";
            // Prizes are matched to products through CodArticulo, whereas vPromoArticulos uses
            // CodProducto.
            sql += "  		ON PROD.CodProducto = ART.CodArticulo ";
            sql += "  		AND PROD.GxEstado <> 'E' 		";
            sql += "  	LEFT JOIN ProdFam3 FAM3 	";
            sql += "  		ON FAM3.CodFamilia3 = PROD.CodFamilia3 ";
            sql += "  		AND FAM3.GxEstado <> 'E'	 	";
            sql += "  	INNER JOIN MaePromo PROM 			";
            sql += "  		ON ART.CodPromo = PROM.CodPromo ";
            sql += "  		AND PROM.GxEstado <> 'E' 		";
            db.execSQL(sql);
        } catch (Exception ex) {

        }
    }

    /**
     * Views under the table names the older screens (Stock_producto, facturas_emitidas,
     * pedidoReimpresion, Ruta) read, over the tables the sync fills.
     */
    public void CreateLegacyViews(SQLiteDatabase db) {
        // Each entry is a view name and its SELECT. MaeProductos gives one row per product and
        // RProdBod row, and CodBodega is always ''. vEstadoCliente maps only 'A' and 'B', so a
        // client in any other state gets NULL state columns in vClientes. vClientes truncates its
        // credit and debt totals to INTEGER (1500.9 becomes 1500). DeudaDirecta sums every
        // FactPend balance of the branch. DeudaIndirecta sums every ChePend amount of the client
        // across all its branches, so it repeats on each branch row.
        String[][] views = {
            { "MaeProductos", "SELECT P.CodProducto, P.DescProducto, B.Stock, '' AS CodBodega FROM Prod P INNER JOIN RProdBod B ON B.CodProducto = P.CodProducto" },
            { "MaeCondicionVenta", "SELECT CodCondicionVenta AS Codigo, DescCondicionVenta AS Descripcion FROM CondVta" },
            { "MaeClienteDirDesp", "SELECT CodDireccion, CodCliente, CodSucursal, Direccion1, Direccion2, CodComuna, DescComuna FROM ClieDirDesp" },
            // Column 24 is the highest payment condition code the client may use.
            { "MaeCliente_ext", "SELECT CodCliente, RazonSocial, Giro AS DescGiro, Comuna AS ComunaCliente, Direccion1 AS Direccion1Cliente,"
                + " Direccion2 AS Direccion2Cliente, RUT, DVRUT, Nombre, Contacto, Fono, Celular, Fax, Email, CodComuna, CodProvincia, CodRegion,"
                + " CodClaseCliente, CodCanal, CodEstadoCliente, NoRetiene, CodUsuario, CodTipoCobranza, ExentoRecargoFinanciero, CodCondicionVenta FROM ClieMatr" },
            { "vDetallePedido", "SELECT D.*, P.DescProducto FROM DetallePedido D LEFT JOIN Prod P ON P.CodProducto = D.CodProducto" },
            // Client states: Ruta's state filter reads a numeric code (as text) first, then the letter ClieMatr keeps.
            { "vEstadoCliente", "SELECT '1' AS Codigo, 'A' AS Estado, 'ACTIVO' AS Descripcion UNION ALL SELECT '2', 'B', 'BLOQUEADO'" },
            // One row per routed branch, with its days, debts in whole pesos and the numeric state code.
            { "vClientes", "SELECT CM.CodCliente, CM.RazonSocial, CS.Nombre, CS.Direccion1, CS.Direccion1 || ' ' || CS.Direccion2 AS DirSuc,"
                + " EC.Codigo AS CodEstadoCliente, EC.Descripcion AS DescEstadoCliente, CAST(COALESCE(CC.CreditoAutorizado, 0) AS INTEGER) AS CreditoAutorizado,"
                + " CAST(COALESCE((SELECT SUM(F.Saldo) FROM FactPend F WHERE F.CodCliente = CS.CodCliente AND F.CodSucursal = CS.CodSucursal), 0) AS INTEGER) AS DeudaDirecta,"
                + " CAST(COALESCE((SELECT SUM(CH.Monto) FROM ChePend CH WHERE CH.CodCliente = CS.CodCliente), 0) AS INTEGER) AS DeudaIndirecta,"
                + " CV.DescCondicionVenta AS DescFormaPago, CV.Dias AS PlazoPactado, '' AS PlazoPromedioPago, '' AS UltimoPago, '' AS PlazoReal, '' AS HP,"
                + " R.rLunes AS Lunes, R.rMartes AS Martes, R.rMiercoles AS Miercoles, R.rJueves AS Jueves, R.rViernes AS Viernes, R.rSabado AS Sabado,"
                + " R.rDomingo AS Domingo, R.CodUsuario FROM ClieMatr CM INNER JOIN ClieSucu CS ON CS.CodCliente = CM.CodCliente AND CS.GxEstado <> 'E'"
                + " INNER JOIN RCliSucUsu R ON R.CodCliente = CS.CodCliente AND R.CodSucursal = CS.CodSucursal AND R.GxEstado <> 'E'"
                + " LEFT JOIN CredClie CC ON CC.CodCliente = CS.CodCliente AND CC.CodSucursal = CS.CodSucursal"
                + " LEFT JOIN CondVta CV ON CV.CodCondicionVenta = CM.CodCondicionVenta LEFT JOIN vEstadoCliente EC ON EC.Estado = CM.CodEstadoCliente"
                + " ORDER BY CS.CodCliente, CS.CodSucursal" },
        };
        // Entries run in array order, which creates vEstadoCliente before vClientes, the view that
        // joins it.
        for (String[] view : views) {
            // The try covers one view at a time, so a failing definition is logged and the loop
            // moves on to the next. Unlike in the other builders, a failing DROP is caught here as
            // well.
            try {
                db.execSQL("DROP VIEW IF EXISTS " + view[0]);
                // If this CREATE fails, the view stays absent, because its DROP has already run.
                db.execSQL("CREATE VIEW " + view[0] + " AS " + view[1]);
            } catch (Exception ex) {
                Log.d("Views", ex.getMessage());
            }
        }
    }
}
