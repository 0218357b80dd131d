/*
 * Builds, in its constructor, a fixed catalogue of table specifications, and turns it on request
 * into per-table column-definition strings. Each block creates a WSData and adds its fields with
 * AddCampo, giving position, name, type code, destination table, destination field and key flag.
 * It then puts the fields into position order with SortField and stores the spec in Specs under
 * the table name. GetStruct walks Specs field by field and appends "field#TEXT#key" items, joined
 * by "|", to one TableStruct per destination table. It mirrors key fields into an ext_-prefixed
 * table only for specs flagged as extended. Every field passed here uses type code "C" and every
 * spec is built non-extended, so each column comes out as TEXT and this catalogue yields no ext_
 * table.
 */
package com.obnotia.autoventa.DA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WsSpecs {
    /**
     * Maps each spec name to its WSData. It stays null until the constructor replaces it with a
     * filled HashMap. GetStruct dereferences it directly, so it must not be set back to null
     * before GetStruct is called. It is public and mutable, and entries put into it by callers are
     * picked up by GetStruct as well.
     */
    public HashMap<String, WSData> Specs = null;
    /**
     * Prepended to a destination table name to form the key-only mirror table that GetStruct
     * builds for extended specs; TDocCab would give ext_TDocCab. It is read at each comparison, so
     * changing it between GetStruct calls changes the names produced.
     */
    public String ExtPrefix = "ext_";

    /**
     * Fills Specs block by block, each block in the same three steps: AddCampo calls, then
     * SortField, then put. Every argument is a literal, so each instance gets the same catalogue.
     */
    public WsSpecs() {
        new eWsSpecs();

        //init main vars.

        Specs = new HashMap<>();//Inicializacion general de especificaciones

        //Catalogo de Tablas.

        //Tabla 1.
        WSData ws_Specification = new WSData("TDocCabEx", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "GxTipoDocumento", "C", "TDocCabEx", "GxTipoDocumento", false);
        // TDocCabEx marks none of its 16 fields as a key, so every item GetStruct builds for it
        // ends in #0, starting "GxTipoDocumento#TEXT#0|CodDescPlazo#TEXT#0". Its positions run 0
        // to 15 in call order, which SortField relies on: it sizes its array to 16 and stores each
        // field at its own position.
        ws_Specification.AddCampo(1, "CodDescPlazo", "C", "TDocCabEx", "CodDescPlazo", false);
        ws_Specification.AddCampo(2, "PorcDesc", "C", "TDocCabEx", "PorcDesc", false);
        ws_Specification.AddCampo(3, "MontoDesc", "C", "TDocCabEx", "MontoDesc", false);
        ws_Specification.AddCampo(4, "DestinatarioMail", "C", "TDocCabEx", "DestinatarioMail", false);
        ws_Specification.AddCampo(5, "CodDocumento", "C", "TDocCabEx", "CodDocumento", false);
        ws_Specification.AddCampo(6, "NotaMail", "C", "TDocCabEx", "NotaMail", false);
        ws_Specification.AddCampo(7, "EnviarMail", "C", "TDocCabEx", "EnviarMail", false);
        ws_Specification.AddCampo(8, "CodTipoDocumento", "C", "TDocCabEx", "CodTipoDocumento", false);
        ws_Specification.AddCampo(9, "CodNvDireccion", "C", "TDocCabEx", "CodNvDireccion", false);
        ws_Specification.AddCampo(10, "ValorFlete", "C", "TDocCabEx", "ValorFlete", false);
        ws_Specification.AddCampo(11, "MontoDescuentoComercial", "C", "TDocCabEx", "MontoDescuentoComercial", false);
        ws_Specification.AddCampo(12, "MontoRetencionCigarrilos", "C", "TDocCabEx", "MontoRetencionCigarrilos", false);
        ws_Specification.AddCampo(13, "MontoNetoSinDescuento", "C", "TDocCabEx", "MontoNetoSinDescuento", false);
        ws_Specification.AddCampo(14, "GxEstado", "C", "TDocCabEx", "GxEstado", false);
        ws_Specification.AddCampo(15, "GxActualizado", "C", "TDocCabEx", "GxActualizado", false);

        // SortField rebuilds FileInfo so that index i holds the field added with position i. It
        // must follow the block's last AddCampo, because a field added afterwards is appended
        // unsorted at the end. Here positions 0 to 15 already match call order, so the list keeps
        // its order.
        ws_Specification.SortField();

        // The key passed to put is a separate string from the name given to WSData and from each
        // field's destination table. All three are the same here, but GetStruct groups by
        // destination table, not by this key. A second put with the same key would replace this
        // spec.
        Specs.put("TDocCabEx", ws_Specification);

        //Tabla 2.
        ws_Specification = new WSData("TDocDetEx", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "GxTipoDocumento", "C", "TDocDetEx", "GxTipoDocumento", true);
        // Three of the 24 fields are keys, the first three, so its entry begins
        // "GxTipoDocumento#TEXT#1|CodDocumento#TEXT#1|NumLineaDet#TEXT#1" and the remaining 21
        // items carry #0. TDocCabEx shares several of these names but marks none of them as key.
        ws_Specification.AddCampo(1, "CodDocumento", "C", "TDocDetEx", "CodDocumento", true);
        ws_Specification.AddCampo(2, "NumLineaDet", "C", "TDocDetEx", "NumLineaDet", true);
        ws_Specification.AddCampo(3, "PrecioListaCliente", "C", "TDocDetEx", "PrecioListaCliente", false);
        ws_Specification.AddCampo(4, "CodTipoDocumento", "C", "TDocDetEx", "CodTipoDocumento", false);
        ws_Specification.AddCampo(5, "CodProducto", "C", "TDocDetEx", "CodProducto", false);
        ws_Specification.AddCampo(6, "PrecioLista", "C", "TDocDetEx", "PrecioLista", false);
        ws_Specification.AddCampo(7, "CodDescuentoActividad", "C", "TDocDetEx", "CodDescuentoActividad", false);
        ws_Specification.AddCampo(8, "PorcDesc", "C", "TDocDetEx", "PorcDesc", false);
        ws_Specification.AddCampo(9, "MontoDesc", "C", "TDocDetEx", "MontoDesc", false);
        ws_Specification.AddCampo(10, "AtencionA", "C", "TDocDetEx", "AtencionA", false);
        ws_Specification.AddCampo(11, "HorarioRecepcion", "C", "TDocDetEx", "HorarioRecepcion", false);
        ws_Specification.AddCampo(12, "CondDespacho", "C", "TDocDetEx", "CondDespacho", false);
        ws_Specification.AddCampo(13, "ValorFlete", "C", "TDocDetEx", "ValorFlete", false);
        ws_Specification.AddCampo(14, "DescuentoBase1", "C", "TDocDetEx", "DescuentoBase1", false);
        ws_Specification.AddCampo(15, "DescuentoBase2", "C", "TDocDetEx", "DescuentoBase2", false);
        ws_Specification.AddCampo(16, "DescuentoEspecial1", "C", "TDocDetEx", "DescuentoEspecial1", false);
        ws_Specification.AddCampo(17, "DescuentoEspecial2", "C", "TDocDetEx", "DescuentoEspecial2", false);
        ws_Specification.AddCampo(18, "GxEnviadoERP", "C", "TDocDetEx", "GxEnviadoERP", false);
        ws_Specification.AddCampo(19, "GxOrigen", "C", "TDocDetEx", "GxOrigen", false);
        ws_Specification.AddCampo(20, "CodPrecioLista", "C", "TDocDetEx", "CodPrecioLista", false);
        ws_Specification.AddCampo(21, "PorcDescFin", "C", "TDocDetEx", "PorcDescFin", false);
        ws_Specification.AddCampo(22, "GxEstado", "C", "TDocDetEx", "GxEstado", false);
        ws_Specification.AddCampo(23, "GxActualizado", "C", "TDocDetEx", "GxActualizado", false);

        ws_Specification.SortField();

        // Stored under the same text as every field's destination table, so the TableStruct
        // GetStruct makes for it is named TDocDetEx.
        Specs.put("TDocDetEx", ws_Specification);

        //Tabla 3.
        ws_Specification = new WSData("ActividadProducto", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodigoActividad", "C", "ActividadProducto", "CodigoActividad", true);
        // The key spans four of the eight fields, CodigoActividad, CodProducto, VigenciaDesde and
        // VigenciaHasta, so the Campos string starts with four #1 items followed by four #0 items.
        ws_Specification.AddCampo(1, "CodProducto", "C", "ActividadProducto", "CodProducto", true);
        ws_Specification.AddCampo(2, "VigenciaDesde", "C", "ActividadProducto", "VigenciaDesde", true);
        ws_Specification.AddCampo(3, "VigenciaHasta", "C", "ActividadProducto", "VigenciaHasta", true);
        ws_Specification.AddCampo(4, "NomActividad", "C", "ActividadProducto", "NomActividad", false);
        ws_Specification.AddCampo(5, "Porcentaje", "C", "ActividadProducto", "Porcentaje", false);
        ws_Specification.AddCampo(6, "GxEstado", "C", "ActividadProducto", "GxEstado", false);
        ws_Specification.AddCampo(7, "GxActualizado", "C", "ActividadProducto", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("ActividadProducto", ws_Specification);

        //Tabla 4.
        ws_Specification = new WSData("Bco", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodBanco", "C", "Bco", "CodBanco", true);
        // Traced through GetStruct, this four-field spec becomes one TableStruct named Bco whose
        // Campos reads "CodBanco#TEXT#1|DescBanco#TEXT#0|GxEstado#TEXT#0|GxActualizado#TEXT#0".
        // The first field creates the entry and each later field appends a "|"-prefixed item.
        ws_Specification.AddCampo(1, "DescBanco", "C", "Bco", "DescBanco", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "Bco", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "Bco", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Bco", ws_Specification);

        //Tabla 5.
        ws_Specification = new WSData("BimestreProducto", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodProducto", "C", "BimestreProducto", "CodProducto", true);
        // Its three keys are the first three positions, CodProducto and then the two Vigencia
        // fields, so the entry opens with three #1 items. MetaCobertura, GrupoBimestre and the two
        // Gx fields follow as #0, seven items in all.
        ws_Specification.AddCampo(1, "VigenciaDesde", "C", "BimestreProducto", "VigenciaDesde", true);
        ws_Specification.AddCampo(2, "VigenciaHasta", "C", "BimestreProducto", "VigenciaHasta", true);
        ws_Specification.AddCampo(3, "MetaCobertura", "C", "BimestreProducto", "MetaCobertura", false);
        ws_Specification.AddCampo(4, "GrupoBimestre", "C", "BimestreProducto", "GrupoBimestre", false);
        ws_Specification.AddCampo(5, "GxEstado", "C", "BimestreProducto", "GxEstado", false);
        ws_Specification.AddCampo(6, "GxActualizado", "C", "BimestreProducto", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("BimestreProducto", ws_Specification);

        //Tabla 6.
        ws_Specification = new WSData("Bod", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodBodega", "C", "Bod", "CodBodega", true);
        // Field names go into the Campos string exactly as given, so the lower-case "orden" stays
        // lower-case. Table names, by contrast, are compared case-insensitively in GetStruct. Only
        // CodBodega, the first of six fields, is marked as key.
        ws_Specification.AddCampo(1, "DescBodega", "C", "Bod", "DescBodega", false);
        ws_Specification.AddCampo(2, "orden", "C", "Bod", "orden", false);
        ws_Specification.AddCampo(3, "CodTipoBodega", "C", "Bod", "CodTipoBodega", false);
        ws_Specification.AddCampo(4, "GxEstado", "C", "Bod", "GxEstado", false);
        ws_Specification.AddCampo(5, "GxActualizado", "C", "Bod", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Bod", ws_Specification);

        //Tabla 7.
        ws_Specification = new WSData("Canal", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodCanal", "C", "Canal", "CodCanal", true);
        // A four-field spec with one key in front, the same shape as Bco: CodCanal#TEXT#1 followed
        // by the description and the two Gx fields as #0.
        ws_Specification.AddCampo(1, "DescCanal", "C", "Canal", "DescCanal", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "Canal", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "Canal", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Canal", ws_Specification);

        //Tabla 8.
        ws_Specification = new WSData("ClieClas", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodClaseCliente", "C", "ClieClas", "CodClaseCliente", true);
        // Like Canal, one leading key and three non-key fields. The destination name ClieClas
        // becomes the TableStruct name unchanged, since only ext_ tables get a prefix.
        ws_Specification.AddCampo(1, "DescClaseCliente", "C", "ClieClas", "DescClaseCliente", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "ClieClas", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "ClieClas", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("ClieClas", ws_Specification);

        //Tabla 9.
        ws_Specification = new WSData("Com", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodComuna", "C", "Com", "CodComuna", true);
        // Only CodComuna is a key, although CodProvincia and CodRegion follow it. In Loc the same
        // two fields are part of a four-field key; GetStruct records each table's flags
        // independently. Eight items result.
        ws_Specification.AddCampo(1, "CodProvincia", "C", "Com", "CodProvincia", false);
        ws_Specification.AddCampo(2, "CodRegion", "C", "Com", "CodRegion", false);
        ws_Specification.AddCampo(3, "DescComuna", "C", "Com", "DescComuna", false);
        ws_Specification.AddCampo(4, "AreaTelefono", "C", "Com", "AreaTelefono", false);
        ws_Specification.AddCampo(5, "KM_al_CD", "C", "Com", "KM_al_CD", false);
        ws_Specification.AddCampo(6, "GxEstado", "C", "Com", "GxEstado", false);
        ws_Specification.AddCampo(7, "GxActualizado", "C", "Com", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Com", ws_Specification);

        //Tabla 10.
        ws_Specification = new WSData("CondVta", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodCondicionVenta", "C", "CondVta", "CodCondicionVenta", true);
        // Six fields with CodCondicionVenta as sole key. GxOrden at position 3 precedes the status
        // pair, and its type code "C" maps to TEXT like every other field.
        ws_Specification.AddCampo(1, "DescCondicionVenta", "C", "CondVta", "DescCondicionVenta", false);
        ws_Specification.AddCampo(2, "Dias", "C", "CondVta", "Dias", false);
        ws_Specification.AddCampo(3, "GxOrden", "C", "CondVta", "GxOrden", false);
        ws_Specification.AddCampo(4, "GxEstado", "C", "CondVta", "GxEstado", false);
        ws_Specification.AddCampo(5, "GxActualizado", "C", "CondVta", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("CondVta", ws_Specification);

        //Tabla 11.
        ws_Specification = new WSData("DscCodAct", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodDescuentoActividad", "C", "DscCodAct", "CodDescuentoActividad", true);
        // Four fields with one leading key. GetStruct emits them in position order, 0 to 3,
        // whatever HashMap order this spec is visited in.
        ws_Specification.AddCampo(1, "DescDescuentoActividade", "C", "DscCodAct", "DescDescuentoActividade", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "DscCodAct", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "DscCodAct", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("DscCodAct", ws_Specification);

        //Tabla 12.
        ws_Specification = new WSData("DscPlaPag", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodDescPlazo", "C", "DscPlaPag", "CodDescPlazo", true);
        // Seven fields keyed on CodDescPlazo alone. NDiasDesde and NdiasHasta reach the Campos
        // string exactly as written, because GetStruct copies CampoDest verbatim and changes no
        // field name.
        ws_Specification.AddCampo(1, "Descripcion", "C", "DscPlaPag", "Descripcion", false);
        ws_Specification.AddCampo(2, "NDiasDesde", "C", "DscPlaPag", "NDiasDesde", false);
        ws_Specification.AddCampo(3, "NdiasHasta", "C", "DscPlaPag", "NdiasHasta", false);
        ws_Specification.AddCampo(4, "PorcDesc", "C", "DscPlaPag", "PorcDesc", false);
        ws_Specification.AddCampo(5, "GxEstado", "C", "DscPlaPag", "GxEstado", false);
        ws_Specification.AddCampo(6, "GxActualizado", "C", "DscPlaPag", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("DscPlaPag", ws_Specification);

        //Tabla 13.
        ws_Specification = new WSData("FmaPago", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodFormaPago", "C", "FmaPago", "CodFormaPago", true);
        // Five fields with one key. GxOrden at position 2 precedes the status pair, giving
        // "CodFormaPago#TEXT#1|DescFormaPago#TEXT#0|GxOrden#TEXT#0|..." as its Campos.
        ws_Specification.AddCampo(1, "DescFormaPago", "C", "FmaPago", "DescFormaPago", false);
        ws_Specification.AddCampo(2, "GxOrden", "C", "FmaPago", "GxOrden", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "FmaPago", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "FmaPago", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("FmaPago", ws_Specification);

        //Tabla 14.
        ws_Specification = new WSData("Imp", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodImpuesto", "C", "Imp", "CodImpuesto", true);
        // Keyed on CodImpuesto. The Valor field, like every field here, has type code "C", so
        // GetSQLType yields TEXT for it.
        ws_Specification.AddCampo(1, "DescImpuesto", "C", "Imp", "DescImpuesto", false);
        ws_Specification.AddCampo(2, "Valor", "C", "Imp", "Valor", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "Imp", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "Imp", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Imp", ws_Specification);

        //Tabla 15.
        ws_Specification = new WSData("ListaPrecio", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodListaPrecio", "C", "ListaPrecio", "CodListaPrecio", true);
        // Five fields keyed on CodListaPrecio, with Jerarquia as an ordinary #0 item. The same
        // CodListaPrecio name is part of composite keys in RProdListPrecio and MaePrecios, each
        // recorded inside its own TableStruct.
        ws_Specification.AddCampo(1, "NombreListaPrecio", "C", "ListaPrecio", "NombreListaPrecio", false);
        ws_Specification.AddCampo(2, "Jerarquia", "C", "ListaPrecio", "Jerarquia", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "ListaPrecio", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "ListaPrecio", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("ListaPrecio", ws_Specification);

        //Tabla 16.
        ws_Specification = new WSData("Loc", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodLocalidad", "C", "Loc", "CodLocalidad", true);
        // The key here is four fields long, CodLocalidad, CodComuna, CodProvincia and CodRegion in
        // that order. That leaves DescLocalidad and the Gx pair as the three #0 items.
        ws_Specification.AddCampo(1, "CodComuna", "C", "Loc", "CodComuna", true);
        ws_Specification.AddCampo(2, "CodProvincia", "C", "Loc", "CodProvincia", true);
        ws_Specification.AddCampo(3, "CodRegion", "C", "Loc", "CodRegion", true);
        ws_Specification.AddCampo(4, "DescLocalidad", "C", "Loc", "DescLocalidad", false);
        ws_Specification.AddCampo(5, "GxEstado", "C", "Loc", "GxEstado", false);
        ws_Specification.AddCampo(6, "GxActualizado", "C", "Loc", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Loc", ws_Specification);

        //Tabla 17.
        ws_Specification = new WSData("Mon", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodMoneda", "C", "Mon", "CodMoneda", true);
        // One key and four non-key fields: CodMoneda#TEXT#1 first, then the description,
        // SimboloMoneda and the status pair.
        ws_Specification.AddCampo(1, "DescMoneda", "C", "Mon", "DescMoneda", false);
        ws_Specification.AddCampo(2, "SimboloMoneda", "C", "Mon", "SimboloMoneda", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "Mon", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "Mon", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Mon", ws_Specification);

        //Tabla 18.
        ws_Specification = new WSData("ParamGen", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodParametro", "C", "ParamGen", "CodParametro", true);
        // Six fields keyed on CodParametro. ParametroPorZona below adds CodZona as a second key
        // beside the same NomParametro, ValorParametro and UnidadValor names.
        ws_Specification.AddCampo(1, "NomParametro", "C", "ParamGen", "NomParametro", false);
        ws_Specification.AddCampo(2, "ValorParametro", "C", "ParamGen", "ValorParametro", false);
        ws_Specification.AddCampo(3, "UnidadValor", "C", "ParamGen", "UnidadValor", false);
        ws_Specification.AddCampo(4, "GxEstado", "C", "ParamGen", "GxEstado", false);
        ws_Specification.AddCampo(5, "GxActualizado", "C", "ParamGen", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("ParamGen", ws_Specification);

        //Tabla 19.
        ws_Specification = new WSData("ParamEsp", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodParametro", "C", "ParamEsp", "CodParametro", true);
        // Also keyed on CodParametro alone, with Descripcion, Activo, Usuario and Acciones before
        // the status pair. GetStruct groups by destination table, so sharing a key name with
        // ParamGen does not merge the two.
        ws_Specification.AddCampo(1, "Descripcion", "C", "ParamEsp", "Descripcion", false);
        ws_Specification.AddCampo(2, "Activo", "C", "ParamEsp", "Activo", false);
        ws_Specification.AddCampo(3, "Usuario", "C", "ParamEsp", "Usuario", false);
        ws_Specification.AddCampo(4, "Acciones", "C", "ParamEsp", "Acciones", false);
        ws_Specification.AddCampo(5, "GxEstado", "C", "ParamEsp", "GxEstado", false);
        ws_Specification.AddCampo(6, "GxActualizado", "C", "ParamEsp", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("ParamEsp", ws_Specification);

        //Tabla 20.
        ws_Specification = new WSData("Paren", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodParentesco", "C", "Paren", "CodParentesco", true);
        // Four fields with the leading CodParentesco as key.
        ws_Specification.AddCampo(1, "DescParentesco", "C", "Paren", "DescParentesco", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "Paren", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "Paren", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Paren", ws_Specification);

        //Tabla 21.
        ws_Specification = new WSData("Plaza", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodPlaza", "C", "Plaza", "CodPlaza", true);
        // Four fields with CodPlaza as key; the Campos string has four items and three separators.
        ws_Specification.AddCampo(1, "DescPlaza", "C", "Plaza", "DescPlaza", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "Plaza", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "Plaza", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Plaza", ws_Specification);

        //Tabla 22.
        ws_Specification = new WSData("Prod", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodProducto", "C", "Prod", "CodProducto", true);
        // Ten fields keyed on CodProducto. CodFamilia3 at position 1 and the three lower-case
        // descfamilia names are non-key, and the lower-case names are output as written.
        ws_Specification.AddCampo(1, "CodFamilia3", "C", "Prod", "CodFamilia3", false);
        ws_Specification.AddCampo(2, "DescProducto", "C", "Prod", "DescProducto", false);
        ws_Specification.AddCampo(3, "descfamilia1", "C", "Prod", "descfamilia1", false);
        ws_Specification.AddCampo(4, "descfamilia2", "C", "Prod", "descfamilia2", false);
        ws_Specification.AddCampo(5, "descfamilia3", "C", "Prod", "descfamilia3", false);
        ws_Specification.AddCampo(6, "CodUnidadVenta", "C", "Prod", "CodUnidadVenta", false);
        ws_Specification.AddCampo(7, "CodBarra", "C", "Prod", "CodBarra", false);
        ws_Specification.AddCampo(8, "GxEstado", "C", "Prod", "GxEstado", false);
        ws_Specification.AddCampo(9, "GxActualizado", "C", "Prod", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Prod", ws_Specification);

        //Tabla 23.
        ws_Specification = new WSData("ProdFam1", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodFamilia1", "C", "ProdFam1", "CodFamilia1", true);
        // CodFamilia1 is the key of this four-field spec.
        ws_Specification.AddCampo(1, "DescFamilia1", "C", "ProdFam1", "DescFamilia1", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "ProdFam1", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "ProdFam1", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("ProdFam1", ws_Specification);

        //Tabla 24.
        ws_Specification = new WSData("ProdFam2", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodFamilia2", "C", "ProdFam2", "CodFamilia2", true);
        // Keyed on CodFamilia2, with CodFamilia1 stored as an ordinary #0 field. The output
        // records only a flag per field, not any link between the two.
        ws_Specification.AddCampo(1, "CodFamilia1", "C", "ProdFam2", "CodFamilia1", false);
        ws_Specification.AddCampo(2, "DescFamilia2", "C", "ProdFam2", "DescFamilia2", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "ProdFam2", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "ProdFam2", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("ProdFam2", ws_Specification);

        //Tabla 25.
        ws_Specification = new WSData("ProdFam3", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodFamilia3", "C", "ProdFam3", "CodFamilia3", true);
        // Same layout as ProdFam2 with the next family code: CodFamilia3 as key, CodFamilia2 as a
        // #0 field, then description and status pair, five items.
        ws_Specification.AddCampo(1, "CodFamilia2", "C", "ProdFam3", "CodFamilia2", false);
        ws_Specification.AddCampo(2, "DescFamilia3", "C", "ProdFam3", "DescFamilia3", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "ProdFam3", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "ProdFam3", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("ProdFam3", ws_Specification);

        //Tabla 26.
        ws_Specification = new WSData("MaeTipoProducto", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodTipoProducto", "C", "MaeTipoProducto", "CodTipoProducto", true);
        // Four fields with CodTipoProducto as key.
        ws_Specification.AddCampo(1, "Descripcion", "C", "MaeTipoProducto", "Descripcion", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "MaeTipoProducto", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "MaeTipoProducto", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("MaeTipoProducto", ws_Specification);

        //Tabla 27.
        ws_Specification = new WSData("Provincia", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodProvincia", "C", "Provincia", "CodProvincia", true);
        // A two-field key, CodProvincia then CodRegion. The field at position 2 has the same text
        // as the table, but GetStruct keeps table and field names apart, so it only yields an item
        // "Provincia#TEXT#0" inside the Provincia entry.
        ws_Specification.AddCampo(1, "CodRegion", "C", "Provincia", "CodRegion", true);
        ws_Specification.AddCampo(2, "Provincia", "C", "Provincia", "Provincia", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "Provincia", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "Provincia", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Provincia", ws_Specification);

        //Tabla 28.
        ws_Specification = new WSData("Pueblo", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodPueblo", "C", "Pueblo", "CodPueblo", true);
        // Nine fields whose key is CodPueblo plus CodCD. CodLocalidad, CodComuna, CodProvincia and
        // CodRegion follow as #0 items, although Loc uses all four as its key.
        ws_Specification.AddCampo(1, "CodCD", "C", "Pueblo", "CodCD", true);
        ws_Specification.AddCampo(2, "CodLocalidad", "C", "Pueblo", "CodLocalidad", false);
        ws_Specification.AddCampo(3, "CodComuna", "C", "Pueblo", "CodComuna", false);
        ws_Specification.AddCampo(4, "CodProvincia", "C", "Pueblo", "CodProvincia", false);
        ws_Specification.AddCampo(5, "CodRegion", "C", "Pueblo", "CodRegion", false);
        ws_Specification.AddCampo(6, "DescPueblo", "C", "Pueblo", "DescPueblo", false);
        ws_Specification.AddCampo(7, "GxEstado", "C", "Pueblo", "GxEstado", false);
        ws_Specification.AddCampo(8, "GxActualizado", "C", "Pueblo", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Pueblo", ws_Specification);

        //Tabla 29.
        ws_Specification = new WSData("Region", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodRegion", "C", "Region", "CodRegion", true);
        // Four fields keyed on CodRegion.
        ws_Specification.AddCampo(1, "DescRegion", "C", "Region", "DescRegion", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "Region", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "Region", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Region", ws_Specification);

        //Tabla 30.
        ws_Specification = new WSData("TpoBod", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodTipoBodega", "C", "TpoBod", "CodTipoBodega", true);
        // Four fields keyed on CodTipoBodega, which Bod carries as a non-key field.
        ws_Specification.AddCampo(1, "DescTipoBodega", "C", "TpoBod", "DescTipoBodega", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "TpoBod", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "TpoBod", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TpoBod", ws_Specification);

        //Tabla 31.
        ws_Specification = new WSData("UniEmp", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodUnidadEmpaque", "C", "UniEmp", "CodUnidadEmpaque", true);
        // Four fields keyed on CodUnidadEmpaque.
        ws_Specification.AddCampo(1, "DescUnidadEmpaque", "C", "UniEmp", "DescUnidadEmpaque", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "UniEmp", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "UniEmp", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("UniEmp", ws_Specification);

        //Tabla 32.
        ws_Specification = new WSData("UniVta", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodUnidadVenta", "C", "UniVta", "CodUnidadVenta", true);
        // Four fields keyed on CodUnidadVenta. Its description field, DescUnVenta, passes through
        // under that name.
        ws_Specification.AddCampo(1, "DescUnVenta", "C", "UniVta", "DescUnVenta", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "UniVta", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "UniVta", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("UniVta", ws_Specification);

        //Tabla 33.
        ws_Specification = new WSData("Zona", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodZona", "C", "Zona", "CodZona", true);
        // Five fields with CodZona as key; StgoRegion, DescZona and the status pair are #0 items.
        ws_Specification.AddCampo(1, "StgoRegion", "C", "Zona", "StgoRegion", false);
        ws_Specification.AddCampo(2, "DescZona", "C", "Zona", "DescZona", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "Zona", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "Zona", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("Zona", ws_Specification);

        //Tabla 34.
        ws_Specification = new WSData("RProdImp", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodProducto", "C", "RProdImp", "CodProducto", true);
        // A two-part key, CodProducto then CodImpuesto, followed by Flag and the status pair:
        // "CodProducto#TEXT#1|CodImpuesto#TEXT#1|Flag#TEXT#0|GxEstado#TEXT#0|GxActualizado#TEXT#0".
        ws_Specification.AddCampo(1, "CodImpuesto", "C", "RProdImp", "CodImpuesto", true);
        ws_Specification.AddCampo(2, "Flag", "C", "RProdImp", "Flag", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "RProdImp", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "RProdImp", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("RProdImp", ws_Specification);

        //Tabla 35.
        ws_Specification = new WSData("RProdListPrecio", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodProducto", "C", "RProdListPrecio", "CodProducto", true);
        // Keyed on CodProducto then CodListaPrecio. MaePrecios further on uses the same two key
        // fields in the opposite order, and GetStruct keeps each table's own order.
        ws_Specification.AddCampo(1, "CodListaPrecio", "C", "RProdListPrecio", "CodListaPrecio", true);
        ws_Specification.AddCampo(2, "PrecioNetoLista", "C", "RProdListPrecio", "PrecioNetoLista", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "RProdListPrecio", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "RProdListPrecio", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("RProdListPrecio", ws_Specification);

        //Tabla 36.
        ws_Specification = new WSData("RProdUniEmp", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodProducto", "C", "RProdUniEmp", "CodProducto", true);
        // Seven fields keyed on CodProducto and CodUnidadEmpaque. CodBarra, CodUnVenta and
        // UnVentaXUnEmpaque are #0 items before the status pair.
        ws_Specification.AddCampo(1, "CodUnidadEmpaque", "C", "RProdUniEmp", "CodUnidadEmpaque", true);
        ws_Specification.AddCampo(2, "CodBarra", "C", "RProdUniEmp", "CodBarra", false);
        ws_Specification.AddCampo(3, "CodUnVenta", "C", "RProdUniEmp", "CodUnVenta", false);
        ws_Specification.AddCampo(4, "UnVentaXUnEmpaque", "C", "RProdUniEmp", "UnVentaXUnEmpaque", false);
        ws_Specification.AddCampo(5, "GxEstado", "C", "RProdUniEmp", "GxEstado", false);
        ws_Specification.AddCampo(6, "GxActualizado", "C", "RProdUniEmp", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("RProdUniEmp", ws_Specification);

        //Tabla 37.
        ws_Specification = new WSData("RRetencionCigarrillo", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodProducto", "C", "RRetencionCigarrillo", "CodProducto", true);
        // Four fields with CodProducto alone as key; ValorRetencion is its only other field
        // outside the status pair.
        ws_Specification.AddCampo(1, "ValorRetencion", "C", "RRetencionCigarrillo", "ValorRetencion", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "RRetencionCigarrillo", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "RRetencionCigarrillo", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("RRetencionCigarrillo", ws_Specification);

        //Tabla 38.
        ws_Specification = new WSData("RUsuarioClienteListaPrecio", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodListaPrecio", "C", "RUsuarioClienteListaPrecio", "CodListaPrecio", true);
        // A three-field key, CodListaPrecio, CodUsuario and CodClienteInterno, followed by Flag
        // and the status pair, six items.
        ws_Specification.AddCampo(1, "CodUsuario", "C", "RUsuarioClienteListaPrecio", "CodUsuario", true);
        ws_Specification.AddCampo(2, "CodClienteInterno", "C", "RUsuarioClienteListaPrecio", "CodClienteInterno", true);
        ws_Specification.AddCampo(3, "Flag", "C", "RUsuarioClienteListaPrecio", "Flag", false);
        ws_Specification.AddCampo(4, "GxEstado", "C", "RUsuarioClienteListaPrecio", "GxEstado", false);
        ws_Specification.AddCampo(5, "GxActualizado", "C", "RUsuarioClienteListaPrecio", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("RUsuarioClienteListaPrecio", ws_Specification);

        //Tabla 39.
        ws_Specification = new WSData("TCabPgo", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodPago", "C", "TCabPgo", "CodPago", true);
        // Fourteen fields keyed on CodPago. Unlike the blocks above, GxEstado and GxActualizado
        // sit at positions 9 and 10, so in its Campos string the status pair is followed by
        // ValidacionTransferencia, RutCliente and RazonSocialCliente.
        ws_Specification.AddCampo(1, "CodCliente", "C", "TCabPgo", "CodCliente", false);
        ws_Specification.AddCampo(2, "CodSucursal", "C", "TCabPgo", "CodSucursal", false);
        ws_Specification.AddCampo(3, "CodLogin", "C", "TCabPgo", "CodLogin", false);
        ws_Specification.AddCampo(4, "NumDocumentoPago", "C", "TCabPgo", "NumDocumentoPago", false);
        ws_Specification.AddCampo(5, "NumDocumentosPagados", "C", "TCabPgo", "NumDocumentosPagados", false);
        ws_Specification.AddCampo(6, "FechaRecaudacion", "C", "TCabPgo", "FechaRecaudacion", false);
        ws_Specification.AddCampo(7, "EstadoRevision", "C", "TCabPgo", "EstadoRevision", false);
        ws_Specification.AddCampo(8, "GxEnviadoERP", "C", "TCabPgo", "GxEnviadoERP", false);
        ws_Specification.AddCampo(9, "GxEstado", "C", "TCabPgo", "GxEstado", false);
        ws_Specification.AddCampo(10, "GxActualizado", "C", "TCabPgo", "GxActualizado", false);
        ws_Specification.AddCampo(11, "ValidacionTransferencia", "C", "TCabPgo", "ValidacionTransferencia", false);
        ws_Specification.AddCampo(12, "RutCliente", "C", "TCabPgo", "RutCliente", false);
        ws_Specification.AddCampo(13, "RazonSocialCliente", "C", "TCabPgo", "RazonSocialCliente", false);

        ws_Specification.SortField();

        Specs.put("TCabPgo", ws_Specification);

        //Tabla 40.
        ws_Specification = new WSData("TDocCab", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodDocumento", "C", "TDocCab", "CodDocumento", true);
        // Twenty-seven fields with a two-field key, CodDocumento then GxTipoDocumento.
        // CodTipoDocumento at position 12 is not a key here, whereas TrnCotizacionCabecera below
        // marks it as one. RutCliente and RazonSocialCliente come after the status pair.
        ws_Specification.AddCampo(1, "GxTipoDocumento", "C", "TDocCab", "GxTipoDocumento", true);
        ws_Specification.AddCampo(2, "CodSucursal", "C", "TDocCab", "CodSucursal", false);
        ws_Specification.AddCampo(3, "CodCondicionVenta", "C", "TDocCab", "CodCondicionVenta", false);
        ws_Specification.AddCampo(4, "CodFormaPago", "C", "TDocCab", "CodFormaPago", false);
        ws_Specification.AddCampo(5, "FechaDespacho", "C", "TDocCab", "FechaDespacho", false);
        ws_Specification.AddCampo(6, "CodDirDespacho", "C", "TDocCab", "CodDirDespacho", false);
        ws_Specification.AddCampo(7, "NotaDespacho", "C", "TDocCab", "NotaDespacho", false);
        ws_Specification.AddCampo(8, "CodMoneda", "C", "TDocCab", "CodMoneda", false);
        ws_Specification.AddCampo(9, "MontoNeto", "C", "TDocCab", "MontoNeto", false);
        ws_Specification.AddCampo(10, "IVA", "C", "TDocCab", "IVA", false);
        ws_Specification.AddCampo(11, "OtroImpuesto", "C", "TDocCab", "OtroImpuesto", false);
        ws_Specification.AddCampo(12, "CodTipoDocumento", "C", "TDocCab", "CodTipoDocumento", false);
        ws_Specification.AddCampo(13, "MontoBruto", "C", "TDocCab", "MontoBruto", false);
        ws_Specification.AddCampo(14, "Descuento", "C", "TDocCab", "Descuento", false);
        ws_Specification.AddCampo(15, "CodEstadoDocumento", "C", "TDocCab", "CodEstadoDocumento", false);
        ws_Specification.AddCampo(16, "CodDocumentoERP", "C", "TDocCab", "CodDocumentoERP", false);
        ws_Specification.AddCampo(17, "FechaCreacion", "C", "TDocCab", "FechaCreacion", false);
        ws_Specification.AddCampo(18, "FechaEmision", "C", "TDocCab", "FechaEmision", false);
        ws_Specification.AddCampo(19, "CodEmisor", "C", "TDocCab", "CodEmisor", false);
        ws_Specification.AddCampo(20, "CodUsuario", "C", "TDocCab", "CodUsuario", false);
        ws_Specification.AddCampo(21, "OrdenCompra", "C", "TDocCab", "OrdenCompra", false);
        ws_Specification.AddCampo(22, "NotaLibre", "C", "TDocCab", "NotaLibre", false);
        ws_Specification.AddCampo(23, "GxEstado", "C", "TDocCab", "GxEstado", false);
        ws_Specification.AddCampo(24, "GxActualizado", "C", "TDocCab", "GxActualizado", false);
        ws_Specification.AddCampo(25, "RutCliente", "C", "TDocCab", "RutCliente", false);
        ws_Specification.AddCampo(26, "RazonSocialCliente", "C", "TDocCab", "RazonSocialCliente", false);

        ws_Specification.SortField();

        Specs.put("TDocCab", ws_Specification);

        //Tabla 41.
        ws_Specification = new WSData("TDocDet", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodDocumento", "C", "TDocDet", "CodDocumento", true);
        // Twenty fields whose two keys are not adjacent: CodDocumento at position 0 and
        // NumLineaDet at position 10. The #1 items in its Campos string are therefore the 1st and
        // the 11th, with nine #0 items between them; SortField orders by position, not by key.
        ws_Specification.AddCampo(1, "Iva", "C", "TDocDet", "Iva", false);
        ws_Specification.AddCampo(2, "OtroImpuesto", "C", "TDocDet", "OtroImpuesto", false);
        ws_Specification.AddCampo(3, "MontoBruto", "C", "TDocDet", "MontoBruto", false);
        ws_Specification.AddCampo(4, "Descuento", "C", "TDocDet", "Descuento", false);
        ws_Specification.AddCampo(5, "PrecioUnitarioFinal", "C", "TDocDet", "PrecioUnitarioFinal", false);
        ws_Specification.AddCampo(6, "MontoNetoFinal", "C", "TDocDet", "MontoNetoFinal", false);
        ws_Specification.AddCampo(7, "IvaFinal", "C", "TDocDet", "IvaFinal", false);
        ws_Specification.AddCampo(8, "OtroImpuestoFinal", "C", "TDocDet", "OtroImpuestoFinal", false);
        ws_Specification.AddCampo(9, "MontoBrutoFinal", "C", "TDocDet", "MontoBrutoFinal", false);
        ws_Specification.AddCampo(10, "NumLineaDet", "C", "TDocDet", "NumLineaDet", true);
        ws_Specification.AddCampo(11, "CodProducto", "C", "TDocDet", "CodProducto", false);
        ws_Specification.AddCampo(12, "CodUnVenta", "C", "TDocDet", "CodUnVenta", false);
        ws_Specification.AddCampo(13, "CodUnidadEmpaque", "C", "TDocDet", "CodUnidadEmpaque", false);
        ws_Specification.AddCampo(14, "CodMoneda", "C", "TDocDet", "CodMoneda", false);
        ws_Specification.AddCampo(15, "Cantidad", "C", "TDocDet", "Cantidad", false);
        ws_Specification.AddCampo(16, "PrecioUnitario", "C", "TDocDet", "PrecioUnitario", false);
        ws_Specification.AddCampo(17, "MontoNeto", "C", "TDocDet", "MontoNeto", false);
        ws_Specification.AddCampo(18, "GxEstado", "C", "TDocDet", "GxEstado", false);
        ws_Specification.AddCampo(19, "GxActualizado", "C", "TDocDet", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TDocDet", ws_Specification);

        //Tabla 42.
        ws_Specification = new WSData("TDocDetImp", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "GxTipoDocumento", "C", "TDocDetImp", "GxTipoDocumento", true);
        // Eight fields whose first four are keys: GxTipoDocumento, CodDocumento, NumLineaDet and
        // NumLineaImpuesto. CodImpuesto and MontoImpuesto are #0.
        ws_Specification.AddCampo(1, "CodDocumento", "C", "TDocDetImp", "CodDocumento", true);
        ws_Specification.AddCampo(2, "NumLineaDet", "C", "TDocDetImp", "NumLineaDet", true);
        ws_Specification.AddCampo(3, "NumLineaImpuesto", "C", "TDocDetImp", "NumLineaImpuesto", true);
        ws_Specification.AddCampo(4, "CodImpuesto", "C", "TDocDetImp", "CodImpuesto", false);
        ws_Specification.AddCampo(5, "MontoImpuesto", "C", "TDocDetImp", "MontoImpuesto", false);
        ws_Specification.AddCampo(6, "GxEstado", "C", "TDocDetImp", "GxEstado", false);
        ws_Specification.AddCampo(7, "GxActualizado", "C", "TDocDetImp", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TDocDetImp", ws_Specification);

        //Tabla 43.
        ws_Specification = new WSData("TDocDetImpVar", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "GxTipoDocumento", "C", "TDocDetImpVar", "GxTipoDocumento", true);
        // Adds NumVariable to TDocDetImp's key, giving five key fields out of nine, with
        // CodImpuesto and Valor as #0 items.
        ws_Specification.AddCampo(1, "CodDocumento", "C", "TDocDetImpVar", "CodDocumento", true);
        ws_Specification.AddCampo(2, "NumLineaDet", "C", "TDocDetImpVar", "NumLineaDet", true);
        ws_Specification.AddCampo(3, "NumLineaImpuesto", "C", "TDocDetImpVar", "NumLineaImpuesto", true);
        ws_Specification.AddCampo(4, "NumVariable", "C", "TDocDetImpVar", "NumVariable", true);
        ws_Specification.AddCampo(5, "CodImpuesto", "C", "TDocDetImpVar", "CodImpuesto", false);
        ws_Specification.AddCampo(6, "Valor", "C", "TDocDetImpVar", "Valor", false);
        ws_Specification.AddCampo(7, "GxEstado", "C", "TDocDetImpVar", "GxEstado", false);
        ws_Specification.AddCampo(8, "GxActualizado", "C", "TDocDetImpVar", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TDocDetImpVar", ws_Specification);

        //Tabla 44.
        ws_Specification = new WSData("TDocPgado", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodPago", "C", "TDocPgado", "CodPago", true);
        // Twelve fields with a three-field key: CodPago, CodDocPagado and CodDocPago. VencFactura
        // and EmisionFactura follow the status pair at positions 10 and 11.
        ws_Specification.AddCampo(1, "CodDocPagado", "C", "TDocPgado", "CodDocPagado", true);
        ws_Specification.AddCampo(2, "CodDocPago", "C", "TDocPgado", "CodDocPago", true);
        ws_Specification.AddCampo(3, "CodEmisor", "C", "TDocPgado", "CodEmisor", false);
        ws_Specification.AddCampo(4, "CodTipoDoc", "C", "TDocPgado", "CodTipoDoc", false);
        ws_Specification.AddCampo(5, "CodDoc", "C", "TDocPgado", "CodDoc", false);
        ws_Specification.AddCampo(6, "MontoPagado", "C", "TDocPgado", "MontoPagado", false);
        ws_Specification.AddCampo(7, "PagoTotal", "C", "TDocPgado", "PagoTotal", false);
        ws_Specification.AddCampo(8, "GxEstado", "C", "TDocPgado", "GxEstado", false);
        ws_Specification.AddCampo(9, "GxActualizado", "C", "TDocPgado", "GxActualizado", false);
        ws_Specification.AddCampo(10, "VencFactura", "C", "TDocPgado", "VencFactura", false);
        ws_Specification.AddCampo(11, "EmisionFactura", "C", "TDocPgado", "EmisionFactura", false);

        ws_Specification.SortField();

        Specs.put("TDocPgado", ws_Specification);

        //Tabla 45.
        ws_Specification = new WSData("TDocPgo", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodPago", "C", "TDocPgo", "CodPago", true);
        // Nine fields. CodPago, CodDocPago and CodTipoDoc are keys while CodDoc right after them
        // is not, so the Campos string switches from #1 to #0 at its fourth item.
        ws_Specification.AddCampo(1, "CodDocPago", "C", "TDocPgo", "CodDocPago", true);
        ws_Specification.AddCampo(2, "CodTipoDoc", "C", "TDocPgo", "CodTipoDoc", true);
        ws_Specification.AddCampo(3, "CodDoc", "C", "TDocPgo", "CodDoc", false);
        ws_Specification.AddCampo(4, "Monto", "C", "TDocPgo", "Monto", false);
        ws_Specification.AddCampo(5, "FechaVencimiento", "C", "TDocPgo", "FechaVencimiento", false);
        ws_Specification.AddCampo(6, "FechaEmision", "C", "TDocPgo", "FechaEmision", false);
        ws_Specification.AddCampo(7, "GxEstado", "C", "TDocPgo", "GxEstado", false);
        ws_Specification.AddCampo(8, "GxActualizado", "C", "TDocPgo", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TDocPgo", ws_Specification);

        //Tabla 46.
        ws_Specification = new WSData("TDocPgoCtaAut", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodPago", "C", "TDocPgoCtaAut", "CodPago", true);
        // Five fields, three of them keys: CodPago, CodDocPago and CodCuentaAutorizada. Only the
        // status pair is non-key.
        ws_Specification.AddCampo(1, "CodDocPago", "C", "TDocPgoCtaAut", "CodDocPago", true);
        ws_Specification.AddCampo(2, "CodCuentaAutorizada", "C", "TDocPgoCtaAut", "CodCuentaAutorizada", true);
        ws_Specification.AddCampo(3, "GxEstado", "C", "TDocPgoCtaAut", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "TDocPgoCtaAut", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TDocPgoCtaAut", ws_Specification);

        //Tabla 47.
        ws_Specification = new WSData("TNClieCab", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodNvCliente", "C", "TNClieCab", "CodNvCliente", true);
        // Eighteen fields keyed on CodNvCliente alone. ValidacionRut at position 17 comes after
        // the status pair, making it the last item in the Campos string.
        ws_Specification.AddCampo(1, "CodCanal", "C", "TNClieCab", "CodCanal", false);
        ws_Specification.AddCampo(2, "CodClaseCliente", "C", "TNClieCab", "CodClaseCliente", false);
        ws_Specification.AddCampo(3, "CodUsuario", "C", "TNClieCab", "CodUsuario", false);
        ws_Specification.AddCampo(4, "CodZona", "C", "TNClieCab", "CodZona", false);
        ws_Specification.AddCampo(5, "Rut", "C", "TNClieCab", "Rut", false);
        ws_Specification.AddCampo(6, "RazonSocial", "C", "TNClieCab", "RazonSocial", false);
        ws_Specification.AddCampo(7, "Giro", "C", "TNClieCab", "Giro", false);
        ws_Specification.AddCampo(8, "CodigoCondicionVenta", "C", "TNClieCab", "CodigoCondicionVenta", false);
        ws_Specification.AddCampo(9, "ContactoRut", "C", "TNClieCab", "ContactoRut", false);
        ws_Specification.AddCampo(10, "ContactoNombre", "C", "TNClieCab", "ContactoNombre", false);
        ws_Specification.AddCampo(11, "ContactoEmail", "C", "TNClieCab", "ContactoEmail", false);
        ws_Specification.AddCampo(12, "ContactoTelefono", "C", "TNClieCab", "ContactoTelefono", false);
        ws_Specification.AddCampo(13, "ContactoCelular", "C", "TNClieCab", "ContactoCelular", false);
        ws_Specification.AddCampo(14, "ContactoFax", "C", "TNClieCab", "ContactoFax", false);
        ws_Specification.AddCampo(15, "GxEstado", "C", "TNClieCab", "GxEstado", false);
        ws_Specification.AddCampo(16, "GxActualizado", "C", "TNClieCab", "GxActualizado", false);
        ws_Specification.AddCampo(17, "ValidacionRut", "C", "TNClieCab", "ValidacionRut", false);

        ws_Specification.SortField();

        Specs.put("TNClieCab", ws_Specification);

        //Tabla 48.
        ws_Specification = new WSData("TNCtaAutClie", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodNvCliente", "C", "TNCtaAutClie", "CodNvCliente", true);
        // Eleven fields keyed on CodNvCliente and NumNvCuentaAutorizada; the other nine, from
        // CodBanco through the status pair, are #0.
        ws_Specification.AddCampo(1, "NumNvCuentaAutorizada", "C", "TNCtaAutClie", "NumNvCuentaAutorizada", true);
        ws_Specification.AddCampo(2, "CodBanco", "C", "TNCtaAutClie", "CodBanco", false);
        ws_Specification.AddCampo(3, "NumCuenta", "C", "TNCtaAutClie", "NumCuenta", false);
        ws_Specification.AddCampo(4, "CodPlaza", "C", "TNCtaAutClie", "CodPlaza", false);
        ws_Specification.AddCampo(5, "Rut", "C", "TNCtaAutClie", "Rut", false);
        ws_Specification.AddCampo(6, "NombreTitular", "C", "TNCtaAutClie", "NombreTitular", false);
        ws_Specification.AddCampo(7, "CodParentesco", "C", "TNCtaAutClie", "CodParentesco", false);
        ws_Specification.AddCampo(8, "CodTipoCuenta", "C", "TNCtaAutClie", "CodTipoCuenta", false);
        ws_Specification.AddCampo(9, "GxEstado", "C", "TNCtaAutClie", "GxEstado", false);
        ws_Specification.AddCampo(10, "GxActualizado", "C", "TNCtaAutClie", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TNCtaAutClie", ws_Specification);

        //Tabla 49.
        ws_Specification = new WSData("TNDir", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodNvCliente", "C", "TNDir", "CodNvCliente", true);
        // Seventeen fields with a three-part key: CodNvCliente, NumNvDirDesp and CodTipoDir. The
        // location codes and the six upper-case DIR_ fields are non-key and keep their underscores
        // and case in the output.
        ws_Specification.AddCampo(1, "NumNvDirDesp", "C", "TNDir", "NumNvDirDesp", true);
        ws_Specification.AddCampo(2, "CodTipoDir", "C", "TNDir", "CodTipoDir", true);
        ws_Specification.AddCampo(3, "CodLocalidad", "C", "TNDir", "CodLocalidad", false);
        ws_Specification.AddCampo(4, "CodComuna", "C", "TNDir", "CodComuna", false);
        ws_Specification.AddCampo(5, "CodPueblo", "C", "TNDir", "CodPueblo", false);
        ws_Specification.AddCampo(6, "CodCD", "C", "TNDir", "CodCD", false);
        ws_Specification.AddCampo(7, "CodProvincia", "C", "TNDir", "CodProvincia", false);
        ws_Specification.AddCampo(8, "CodRegion", "C", "TNDir", "CodRegion", false);
        ws_Specification.AddCampo(9, "DIR_CALLE", "C", "TNDir", "DIR_CALLE", false);
        ws_Specification.AddCampo(10, "DIR_NUMERO", "C", "TNDir", "DIR_NUMERO", false);
        ws_Specification.AddCampo(11, "DIR_VILLA", "C", "TNDir", "DIR_VILLA", false);
        ws_Specification.AddCampo(12, "DIR_BLOQUE", "C", "TNDir", "DIR_BLOQUE", false);
        ws_Specification.AddCampo(13, "DIR_DEPTO", "C", "TNDir", "DIR_DEPTO", false);
        ws_Specification.AddCampo(14, "DIR_REFERENCIA", "C", "TNDir", "DIR_REFERENCIA", false);
        ws_Specification.AddCampo(15, "GxEstado", "C", "TNDir", "GxEstado", false);
        ws_Specification.AddCampo(16, "GxActualizado", "C", "TNDir", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TNDir", ws_Specification);

        //Tabla 50.
        ws_Specification = new WSData("ChePend", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodCliente", "C", "ChePend", "CodCliente", true);
        // Ten fields keyed on CodCliente and NumCheques; the other eight are #0.
        ws_Specification.AddCampo(1, "NumCheques", "C", "ChePend", "NumCheques", true);
        ws_Specification.AddCampo(2, "Cuenta", "C", "ChePend", "Cuenta", false);
        ws_Specification.AddCampo(3, "FechaEmision", "C", "ChePend", "FechaEmision", false);
        ws_Specification.AddCampo(4, "FechaVencimiento", "C", "ChePend", "FechaVencimiento", false);
        ws_Specification.AddCampo(5, "Monto", "C", "ChePend", "Monto", false);
        ws_Specification.AddCampo(6, "EstadoCheque", "C", "ChePend", "EstadoCheque", false);
        ws_Specification.AddCampo(7, "CodUsuario", "C", "ChePend", "CodUsuario", false);
        ws_Specification.AddCampo(8, "GxEstado", "C", "ChePend", "GxEstado", false);
        ws_Specification.AddCampo(9, "GxActualizado", "C", "ChePend", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("ChePend", ws_Specification);

        //Tabla 51.
        ws_Specification = new WSData("ClieDirDesp", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodDireccion", "C", "ClieDirDesp", "CodDireccion", true);
        // Twenty-three fields keyed only on CodDireccion. CodCliente and CodSucursal are plain #0
        // items here, and the DIR_ and PUE_CODIGO names are copied as written.
        ws_Specification.AddCampo(1, "CodCliente", "C", "ClieDirDesp", "CodCliente", false);
        ws_Specification.AddCampo(2, "CodSucursal", "C", "ClieDirDesp", "CodSucursal", false);
        ws_Specification.AddCampo(3, "CodDirERP", "C", "ClieDirDesp", "CodDirERP", false);
        ws_Specification.AddCampo(4, "CodComuna", "C", "ClieDirDesp", "CodComuna", false);
        ws_Specification.AddCampo(5, "CodProvincia", "C", "ClieDirDesp", "CodProvincia", false);
        ws_Specification.AddCampo(6, "CodRegion", "C", "ClieDirDesp", "CodRegion", false);
        ws_Specification.AddCampo(7, "DescComuna", "C", "ClieDirDesp", "DescComuna", false);
        ws_Specification.AddCampo(8, "Direccion1", "C", "ClieDirDesp", "Direccion1", false);
        ws_Specification.AddCampo(9, "Direccion2", "C", "ClieDirDesp", "Direccion2", false);
        ws_Specification.AddCampo(10, "DIR_CALLE", "C", "ClieDirDesp", "DIR_CALLE", false);
        ws_Specification.AddCampo(11, "DIR_NUMERO", "C", "ClieDirDesp", "DIR_NUMERO", false);
        ws_Specification.AddCampo(12, "DIR_VILLA", "C", "ClieDirDesp", "DIR_VILLA", false);
        ws_Specification.AddCampo(13, "DIR_BLOQUE", "C", "ClieDirDesp", "DIR_BLOQUE", false);
        ws_Specification.AddCampo(14, "DIR_DEPTO", "C", "ClieDirDesp", "DIR_DEPTO", false);
        ws_Specification.AddCampo(15, "DIR_REFERENCIA", "C", "ClieDirDesp", "DIR_REFERENCIA", false);
        ws_Specification.AddCampo(16, "DIR_VIGENTE", "C", "ClieDirDesp", "DIR_VIGENTE", false);
        ws_Specification.AddCampo(17, "DIR_NOMBRE_FANTASIA", "C", "ClieDirDesp", "DIR_NOMBRE_FANTASIA", false);
        ws_Specification.AddCampo(18, "DIR_COD_LOCALIDAD", "C", "ClieDirDesp", "DIR_COD_LOCALIDAD", false);
        ws_Specification.AddCampo(19, "PUE_CODIGO", "C", "ClieDirDesp", "PUE_CODIGO", false);
        ws_Specification.AddCampo(20, "CodUsuario", "C", "ClieDirDesp", "CodUsuario", false);
        ws_Specification.AddCampo(21, "GxEstado", "C", "ClieDirDesp", "GxEstado", false);
        ws_Specification.AddCampo(22, "GxActualizado", "C", "ClieDirDesp", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("ClieDirDesp", ws_Specification);

        //Tabla 52.
        ws_Specification = new WSData("ClieMatr", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodCliente", "C", "ClieMatr", "CodCliente", true);
        // Twenty-seven fields with CodCliente as the sole key. RUT and DVRUT are separate items,
        // and each of the 26 non-key fields, status pair included, gets #0.
        ws_Specification.AddCampo(1, "RUT", "C", "ClieMatr", "RUT", false);
        ws_Specification.AddCampo(2, "DVRUT", "C", "ClieMatr", "DVRUT", false);
        ws_Specification.AddCampo(3, "Nombre", "C", "ClieMatr", "Nombre", false);
        ws_Specification.AddCampo(4, "RazonSocial", "C", "ClieMatr", "RazonSocial", false);
        ws_Specification.AddCampo(5, "Giro", "C", "ClieMatr", "Giro", false);
        ws_Specification.AddCampo(6, "Contacto", "C", "ClieMatr", "Contacto", false);
        ws_Specification.AddCampo(7, "Fono", "C", "ClieMatr", "Fono", false);
        ws_Specification.AddCampo(8, "Celular", "C", "ClieMatr", "Celular", false);
        ws_Specification.AddCampo(9, "Fax", "C", "ClieMatr", "Fax", false);
        ws_Specification.AddCampo(10, "Email", "C", "ClieMatr", "Email", false);
        ws_Specification.AddCampo(11, "CodComuna", "C", "ClieMatr", "CodComuna", false);
        ws_Specification.AddCampo(12, "CodProvincia", "C", "ClieMatr", "CodProvincia", false);
        ws_Specification.AddCampo(13, "CodRegion", "C", "ClieMatr", "CodRegion", false);
        ws_Specification.AddCampo(14, "Comuna", "C", "ClieMatr", "Comuna", false);
        ws_Specification.AddCampo(15, "Direccion1", "C", "ClieMatr", "Direccion1", false);
        ws_Specification.AddCampo(16, "Direccion2", "C", "ClieMatr", "Direccion2", false);
        ws_Specification.AddCampo(17, "CodClaseCliente", "C", "ClieMatr", "CodClaseCliente", false);
        ws_Specification.AddCampo(18, "CodCanal", "C", "ClieMatr", "CodCanal", false);
        ws_Specification.AddCampo(19, "CodCondicionVenta", "C", "ClieMatr", "CodCondicionVenta", false);
        ws_Specification.AddCampo(20, "CodEstadoCliente", "C", "ClieMatr", "CodEstadoCliente", false);
        ws_Specification.AddCampo(21, "NoRetiene", "C", "ClieMatr", "NoRetiene", false);
        ws_Specification.AddCampo(22, "CodUsuario", "C", "ClieMatr", "CodUsuario", false);
        ws_Specification.AddCampo(23, "CodTipoCobranza", "C", "ClieMatr", "CodTipoCobranza", false);
        ws_Specification.AddCampo(24, "ExentoRecargoFinanciero", "C", "ClieMatr", "ExentoRecargoFinanciero", false);
        ws_Specification.AddCampo(25, "GxEstado", "C", "ClieMatr", "GxEstado", false);
        ws_Specification.AddCampo(26, "GxActualizado", "C", "ClieMatr", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("ClieMatr", ws_Specification);

        //Tabla 53.
        ws_Specification = new WSData("ClieSucu", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodSucursal", "C", "ClieSucu", "CodSucursal", true);
        // Thirty-two fields keyed on CodSucursal, with CodCliente as a #0 item. SortField for this
        // block fills a 32-slot array, each of positions 0 to 31 used once.
        ws_Specification.AddCampo(1, "CodCliente", "C", "ClieSucu", "CodCliente", false);
        ws_Specification.AddCampo(2, "Nombre", "C", "ClieSucu", "Nombre", false);
        ws_Specification.AddCampo(3, "Contacto", "C", "ClieSucu", "Contacto", false);
        ws_Specification.AddCampo(4, "Fono", "C", "ClieSucu", "Fono", false);
        ws_Specification.AddCampo(5, "Celular", "C", "ClieSucu", "Celular", false);
        ws_Specification.AddCampo(6, "Fax", "C", "ClieSucu", "Fax", false);
        ws_Specification.AddCampo(7, "Email", "C", "ClieSucu", "Email", false);
        ws_Specification.AddCampo(8, "CodComuna", "C", "ClieSucu", "CodComuna", false);
        ws_Specification.AddCampo(9, "CodProvincia", "C", "ClieSucu", "CodProvincia", false);
        ws_Specification.AddCampo(10, "CodRegion", "C", "ClieSucu", "CodRegion", false);
        ws_Specification.AddCampo(11, "Comuna", "C", "ClieSucu", "Comuna", false);
        ws_Specification.AddCampo(12, "Direccion1", "C", "ClieSucu", "Direccion1", false);
        ws_Specification.AddCampo(13, "Direccion2", "C", "ClieSucu", "Direccion2", false);
        ws_Specification.AddCampo(14, "Latitud", "C", "ClieSucu", "Latitud", false);
        ws_Specification.AddCampo(15, "Longitud", "C", "ClieSucu", "Longitud", false);
        ws_Specification.AddCampo(16, "DIR_CALLE", "C", "ClieSucu", "DIR_CALLE", false);
        ws_Specification.AddCampo(17, "DIR_NUMERO", "C", "ClieSucu", "DIR_NUMERO", false);
        ws_Specification.AddCampo(18, "DIR_VILLA", "C", "ClieSucu", "DIR_VILLA", false);
        ws_Specification.AddCampo(19, "DIR_BLOQUE", "C", "ClieSucu", "DIR_BLOQUE", false);
        ws_Specification.AddCampo(20, "DIR_DEPTO", "C", "ClieSucu", "DIR_DEPTO", false);
        ws_Specification.AddCampo(21, "DIR_REFERENCIA", "C", "ClieSucu", "DIR_REFERENCIA", false);
        ws_Specification.AddCampo(22, "DIR_VIGENTE", "C", "ClieSucu", "DIR_VIGENTE", false);
        ws_Specification.AddCampo(23, "DIR_NOMBRE_FANTASIA", "C", "ClieSucu", "DIR_NOMBRE_FANTASIA", false);
        ws_Specification.AddCampo(24, "DIR_COD_LOCALIDAD", "C", "ClieSucu", "DIR_COD_LOCALIDAD", false);
        ws_Specification.AddCampo(25, "PUE_CODIGO", "C", "ClieSucu", "PUE_CODIGO", false);
        ws_Specification.AddCampo(26, "CodClienteInterno", "C", "ClieSucu", "CodClienteInterno", false);
        ws_Specification.AddCampo(27, "CodUsuario", "C", "ClieSucu", "CodUsuario", false);
        ws_Specification.AddCampo(28, "ExentoFlete", "C", "ClieSucu", "ExentoFlete", false);
        ws_Specification.AddCampo(29, "CodTipoDir", "C", "ClieSucu", "CodTipoDir", false);
        ws_Specification.AddCampo(30, "GxEstado", "C", "ClieSucu", "GxEstado", false);
        ws_Specification.AddCampo(31, "GxActualizado", "C", "ClieSucu", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("ClieSucu", ws_Specification);

        //Tabla 54.
        ws_Specification = new WSData("CredClie", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodCliente", "C", "CredClie", "CodCliente", false);
        // Here the first field, CodCliente, is not a key and the second, CodSucursal, is, so the
        // Campos string opens "CodCliente#TEXT#0|CodSucursal#TEXT#1". Key items need not lead the
        // string.
        ws_Specification.AddCampo(1, "CodSucursal", "C", "CredClie", "CodSucursal", true);
        ws_Specification.AddCampo(2, "CreditoAutorizado", "C", "CredClie", "CreditoAutorizado", false);
        ws_Specification.AddCampo(3, "CreditoDisponible", "C", "CredClie", "CreditoDisponible", false);
        ws_Specification.AddCampo(4, "CreditoUtilizado", "C", "CredClie", "CreditoUtilizado", false);
        ws_Specification.AddCampo(5, "SaldoFavor", "C", "CredClie", "SaldoFavor", false);
        ws_Specification.AddCampo(6, "CodUsuario", "C", "CredClie", "CodUsuario", false);
        ws_Specification.AddCampo(7, "GxEstado", "C", "CredClie", "GxEstado", false);
        ws_Specification.AddCampo(8, "GxActualizado", "C", "CredClie", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("CredClie", ws_Specification);

        //Tabla 55.
        ws_Specification = new WSData("CueAutClie", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodCuentaAutorizada", "C", "CueAutClie", "CodCuentaAutorizada", true);
        // Eleven fields keyed on CodCuentaAutorizada. CodBanco, NumCuenta, Plaza, Rut,
        // NombreTitular and Parentesco are non-key, unlike TNCtaAutClie, whose key has two fields.
        ws_Specification.AddCampo(1, "CodCliente", "C", "CueAutClie", "CodCliente", false);
        ws_Specification.AddCampo(2, "CodBanco", "C", "CueAutClie", "CodBanco", false);
        ws_Specification.AddCampo(3, "NumCuenta", "C", "CueAutClie", "NumCuenta", false);
        ws_Specification.AddCampo(4, "Plaza", "C", "CueAutClie", "Plaza", false);
        ws_Specification.AddCampo(5, "Rut", "C", "CueAutClie", "Rut", false);
        ws_Specification.AddCampo(6, "NombreTitular", "C", "CueAutClie", "NombreTitular", false);
        ws_Specification.AddCampo(7, "Parentesco", "C", "CueAutClie", "Parentesco", false);
        ws_Specification.AddCampo(8, "CodUsuario", "C", "CueAutClie", "CodUsuario", false);
        ws_Specification.AddCampo(9, "GxEstado", "C", "CueAutClie", "GxEstado", false);
        ws_Specification.AddCampo(10, "GxActualizado", "C", "CueAutClie", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("CueAutClie", ws_Specification);

        //Tabla 56.
        ws_Specification = new WSData("FactPend", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "Folio", "C", "FactPend", "Folio", true);
        // Fourteen fields keyed on Folio alone; CodCliente and CodSucursal follow as #0 items.
        ws_Specification.AddCampo(1, "CodCliente", "C", "FactPend", "CodCliente", false);
        ws_Specification.AddCampo(2, "CodSucursal", "C", "FactPend", "CodSucursal", false);
        ws_Specification.AddCampo(3, "FechaEmision", "C", "FactPend", "FechaEmision", false);
        ws_Specification.AddCampo(4, "FechaVencimiento", "C", "FactPend", "FechaVencimiento", false);
        ws_Specification.AddCampo(5, "CodCondicionVenta", "C", "FactPend", "CodCondicionVenta", false);
        ws_Specification.AddCampo(6, "CodFormaPago", "C", "FactPend", "CodFormaPago", false);
        ws_Specification.AddCampo(7, "Saldo", "C", "FactPend", "Saldo", false);
        ws_Specification.AddCampo(8, "MontoOriginal", "C", "FactPend", "MontoOriginal", false);
        ws_Specification.AddCampo(9, "CodUsuario", "C", "FactPend", "CodUsuario", false);
        ws_Specification.AddCampo(10, "FechaBloqueo", "C", "FactPend", "FechaBloqueo", false);
        ws_Specification.AddCampo(11, "PagoCheque", "C", "FactPend", "PagoCheque", false);
        ws_Specification.AddCampo(12, "GxEstado", "C", "FactPend", "GxEstado", false);
        ws_Specification.AddCampo(13, "GxActualizado", "C", "FactPend", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("FactPend", ws_Specification);

        //Tabla 57.
        ws_Specification = new WSData("NtaCred", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "FolioNC", "C", "NtaCred", "FolioNC", true);
        // Eight fields keyed on FolioNC, with MontoInicial, Saldo, EstadoNC and CodUsuario as #0
        // items.
        ws_Specification.AddCampo(1, "CodCliente", "C", "NtaCred", "CodCliente", false);
        ws_Specification.AddCampo(2, "MontoInicial", "C", "NtaCred", "MontoInicial", false);
        ws_Specification.AddCampo(3, "Saldo", "C", "NtaCred", "Saldo", false);
        ws_Specification.AddCampo(4, "EstadoNC", "C", "NtaCred", "EstadoNC", false);
        ws_Specification.AddCampo(5, "CodUsuario", "C", "NtaCred", "CodUsuario", false);
        ws_Specification.AddCampo(6, "GxEstado", "C", "NtaCred", "GxEstado", false);
        ws_Specification.AddCampo(7, "GxActualizado", "C", "NtaCred", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("NtaCred", ws_Specification);

        //Tabla 58.
        ws_Specification = new WSData("RProdBod", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodProducto", "C", "RProdBod", "CodProducto", true);
        // Keys at positions 0 and 2, CodProducto and CodUsuario, with Stock between them as #0,
        // giving
        // "CodProducto#TEXT#1|Stock#TEXT#0|CodUsuario#TEXT#1|GxEstado#TEXT#0|GxActualizado#TEXT#0".
        ws_Specification.AddCampo(1, "Stock", "C", "RProdBod", "Stock", false);
        ws_Specification.AddCampo(2, "CodUsuario", "C", "RProdBod", "CodUsuario", true);
        ws_Specification.AddCampo(3, "GxEstado", "C", "RProdBod", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "RProdBod", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("RProdBod", ws_Specification);

        //Tabla 59.
        ws_Specification = new WSData("RCliSucUsu", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodCliente", "C", "RCliSucUsu", "CodCliente", true);
        // Twelve fields with a three-part key, CodCliente, CodSucursal and CodUsuario, then seven
        // non-key fields rLunes to rDomingo and the status pair.
        ws_Specification.AddCampo(1, "CodSucursal", "C", "RCliSucUsu", "CodSucursal", true);
        ws_Specification.AddCampo(2, "CodUsuario", "C", "RCliSucUsu", "CodUsuario", true);
        ws_Specification.AddCampo(3, "rLunes", "C", "RCliSucUsu", "rLunes", false);
        ws_Specification.AddCampo(4, "rMartes", "C", "RCliSucUsu", "rMartes", false);
        ws_Specification.AddCampo(5, "rMiercoles", "C", "RCliSucUsu", "rMiercoles", false);
        ws_Specification.AddCampo(6, "rJueves", "C", "RCliSucUsu", "rJueves", false);
        ws_Specification.AddCampo(7, "rViernes", "C", "RCliSucUsu", "rViernes", false);
        ws_Specification.AddCampo(8, "rSabado", "C", "RCliSucUsu", "rSabado", false);
        ws_Specification.AddCampo(9, "rDomingo", "C", "RCliSucUsu", "rDomingo", false);
        ws_Specification.AddCampo(10, "GxEstado", "C", "RCliSucUsu", "GxEstado", false);
        ws_Specification.AddCampo(11, "GxActualizado", "C", "RCliSucUsu", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("RCliSucUsu", ws_Specification);

        //Tabla 60.
        ws_Specification = new WSData("RUsuZon", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodUsuario", "C", "RUsuZon", "CodUsuario", true);
        // Five fields, with CodUsuario and CodZona as keys and Flag plus the status pair as #0.
        ws_Specification.AddCampo(1, "CodZona", "C", "RUsuZon", "CodZona", true);
        ws_Specification.AddCampo(2, "Flag", "C", "RUsuZon", "Flag", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "RUsuZon", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "RUsuZon", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("RUsuZon", ws_Specification);

        //Tabla 61.
        ws_Specification = new WSData("vgsControlSync", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "Tabla", "C", "vgsControlSync", "Tabla", true);
        // Seven fields keyed on Tabla and llave. Tabla here is only a field name: GetStruct takes
        // table names from TablaDest, which is vgsControlSync for each of these fields.
        ws_Specification.AddCampo(1, "llave", "C", "vgsControlSync", "llave", true);
        ws_Specification.AddCampo(2, "Estado", "C", "vgsControlSync", "Estado", false);
        ws_Specification.AddCampo(3, "NumeroIntentos", "C", "vgsControlSync", "NumeroIntentos", false);
        ws_Specification.AddCampo(4, "CodUsuario", "C", "vgsControlSync", "CodUsuario", false);
        ws_Specification.AddCampo(5, "GxEstado", "C", "vgsControlSync", "GxEstado", false);
        ws_Specification.AddCampo(6, "GxActualizado", "C", "vgsControlSync", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("vgsControlSync", ws_Specification);

        //Tabla 62.
        ws_Specification = new WSData("ParametroPorZona", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodParametro", "C", "ParametroPorZona", "CodParametro", true);
        // Eight fields keyed on CodParametro and CodZona, with NomParametro, ValorParametro,
        // UnidadValor and CodUsuario as #0 items.
        ws_Specification.AddCampo(1, "CodZona", "C", "ParametroPorZona", "CodZona", true);
        ws_Specification.AddCampo(2, "NomParametro", "C", "ParametroPorZona", "NomParametro", false);
        ws_Specification.AddCampo(3, "ValorParametro", "C", "ParametroPorZona", "ValorParametro", false);
        ws_Specification.AddCampo(4, "UnidadValor", "C", "ParametroPorZona", "UnidadValor", false);
        ws_Specification.AddCampo(5, "CodUsuario", "C", "ParametroPorZona", "CodUsuario", false);
        ws_Specification.AddCampo(6, "GxEstado", "C", "ParametroPorZona", "GxEstado", false);
        ws_Specification.AddCampo(7, "GxActualizado", "C", "ParametroPorZona", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("ParametroPorZona", ws_Specification);

        //Tabla 63.
        ws_Specification = new WSData("TrnDocumentoDetalleRetencion", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "GxTipoDocumento", "C", "TrnDocumentoDetalleRetencion", "GxTipoDocumento", true);
        // Eight fields, the first three keys. TrnCotizacionDetalleRetencion below has the same
        // names, flags and positions, so the two Campos strings are identical and only the table
        // names differ.
        ws_Specification.AddCampo(1, "CodDocumento", "C", "TrnDocumentoDetalleRetencion", "CodDocumento", true);
        ws_Specification.AddCampo(2, "NumLineaDet", "C", "TrnDocumentoDetalleRetencion", "NumLineaDet", true);
        ws_Specification.AddCampo(3, "CodProducto", "C", "TrnDocumentoDetalleRetencion", "CodProducto", false);
        ws_Specification.AddCampo(4, "PorcRetencion", "C", "TrnDocumentoDetalleRetencion", "PorcRetencion", false);
        ws_Specification.AddCampo(5, "MontoRetencion", "C", "TrnDocumentoDetalleRetencion", "MontoRetencion", false);
        ws_Specification.AddCampo(6, "GxEstado", "C", "TrnDocumentoDetalleRetencion", "GxEstado", false);
        ws_Specification.AddCampo(7, "GxActualizado", "C", "TrnDocumentoDetalleRetencion", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TrnDocumentoDetalleRetencion", ws_Specification);

        //Tabla 64.
        ws_Specification = new WSData("MotivoNoVenta", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodMotivoNoVenta", "C", "MotivoNoVenta", "CodMotivoNoVenta", false);
        // No field here is marked as key, not even CodMotivoNoVenta at position 0, so all five
        // items end in #0.
        ws_Specification.AddCampo(1, "DescMotivoNoVenta", "C", "MotivoNoVenta", "DescMotivoNoVenta", false);
        ws_Specification.AddCampo(2, "Orden", "C", "MotivoNoVenta", "Orden", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "MotivoNoVenta", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "MotivoNoVenta", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("MotivoNoVenta", ws_Specification);

        //Tabla 65.
        ws_Specification = new WSData("TMotivoNoVenta", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodTrnMotivoNoVenta", "C", "TMotivoNoVenta", "CodTrnMotivoNoVenta", true);
        // Eight fields keyed on CodTrnMotivoNoVenta alone; CodMotivoNoVenta is a #0 item here as
        // well.
        ws_Specification.AddCampo(1, "CodSucursal", "C", "TMotivoNoVenta", "CodSucursal", false);
        ws_Specification.AddCampo(2, "CodMotivoNoVenta", "C", "TMotivoNoVenta", "CodMotivoNoVenta", false);
        ws_Specification.AddCampo(3, "Observacion", "C", "TMotivoNoVenta", "Observacion", false);
        ws_Specification.AddCampo(4, "FechaCreacion", "C", "TMotivoNoVenta", "FechaCreacion", false);
        ws_Specification.AddCampo(5, "CodUsuario", "C", "TMotivoNoVenta", "CodUsuario", false);
        ws_Specification.AddCampo(6, "GxEstado", "C", "TMotivoNoVenta", "GxEstado", false);
        ws_Specification.AddCampo(7, "GxActualizado", "C", "TMotivoNoVenta", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TMotivoNoVenta", ws_Specification);

        //Tabla 66.
        ws_Specification = new WSData("FoliosPorUsuario", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodUsuario", "C", "FoliosPorUsuario", "CodUsuario", true);
        // Seven fields keyed on CodUsuario and CodTipoCorrelativo. FolioDesde, FolioHasta and
        // FolioActual have type code "C", so they are TEXT like everything else.
        ws_Specification.AddCampo(1, "CodTipoCorrelativo", "C", "FoliosPorUsuario", "CodTipoCorrelativo", true);
        ws_Specification.AddCampo(2, "FolioDesde", "C", "FoliosPorUsuario", "FolioDesde", false);
        ws_Specification.AddCampo(3, "FolioHasta", "C", "FoliosPorUsuario", "FolioHasta", false);
        ws_Specification.AddCampo(4, "FolioActual", "C", "FoliosPorUsuario", "FolioActual", false);
        ws_Specification.AddCampo(5, "GxEstado", "C", "FoliosPorUsuario", "GxEstado", false);
        ws_Specification.AddCampo(6, "GxActualizado", "C", "FoliosPorUsuario", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("FoliosPorUsuario", ws_Specification);

        //Tabla 67.
        ws_Specification = new WSData("MaeFletePrecioKM", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodFlete", "C", "MaeFletePrecioKM", "CodFlete", true);
        // Eight fields keyed on CodFlete. The KM_Desde, KM_Hasta and Valor_Flete names keep their
        // underscores, and all three map to TEXT.
        ws_Specification.AddCampo(1, "DescFleteCorta", "C", "MaeFletePrecioKM", "DescFleteCorta", false);
        ws_Specification.AddCampo(2, "DescFlete", "C", "MaeFletePrecioKM", "DescFlete", false);
        ws_Specification.AddCampo(3, "KM_Desde", "C", "MaeFletePrecioKM", "KM_Desde", false);
        ws_Specification.AddCampo(4, "KM_Hasta", "C", "MaeFletePrecioKM", "KM_Hasta", false);
        ws_Specification.AddCampo(5, "Valor_Flete", "C", "MaeFletePrecioKM", "Valor_Flete", false);
        ws_Specification.AddCampo(6, "GxEstado", "C", "MaeFletePrecioKM", "GxEstado", false);
        ws_Specification.AddCampo(7, "GxActualizado", "C", "MaeFletePrecioKM", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("MaeFletePrecioKM", ws_Specification);

        //Tabla 68.
        ws_Specification = new WSData("MaePrecios", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodListaPrecio", "C", "MaePrecios", "CodListaPrecio", true);
        // Six fields keyed on CodListaPrecio then CodProducto, the reverse of RProdListPrecio's
        // key order; CodTipoProducto is a non-key item.
        ws_Specification.AddCampo(1, "CodProducto", "C", "MaePrecios", "CodProducto", true);
        ws_Specification.AddCampo(2, "PrecioNetoLista", "C", "MaePrecios", "PrecioNetoLista", false);
        ws_Specification.AddCampo(3, "CodTipoProducto", "C", "MaePrecios", "CodTipoProducto", false);
        ws_Specification.AddCampo(4, "GxEstado", "C", "MaePrecios", "GxEstado", false);
        ws_Specification.AddCampo(5, "GxActualizado", "C", "MaePrecios", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("MaePrecios", ws_Specification);

        //Tabla 69.
        ws_Specification = new WSData("MaeTipoCuenta", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodTipoCuenta", "C", "MaeTipoCuenta", "CodTipoCuenta", true);
        // Four fields keyed on CodTipoCuenta. Its description, DescrTipoCuente, is emitted under
        // that name.
        ws_Specification.AddCampo(1, "DescrTipoCuente", "C", "MaeTipoCuenta", "DescrTipoCuente", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "MaeTipoCuenta", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "MaeTipoCuenta", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("MaeTipoCuenta", ws_Specification);

        //Tabla 70.
        ws_Specification = new WSData("TDocNvDir", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodDocNvDireccion", "C", "TDocNvDir", "CodDocNvDireccion", true);
        // Twenty fields keyed on CodDocNvDireccion only. TrnCotizacionNvDireccion below repeats
        // the same names, flags and positions, so its Campos string matches this one.
        ws_Specification.AddCampo(1, "CodCliente", "C", "TDocNvDir", "CodCliente", false);
        ws_Specification.AddCampo(2, "CodSucursal", "C", "TDocNvDir", "CodSucursal", false);
        ws_Specification.AddCampo(3, "CodTipoDir", "C", "TDocNvDir", "CodTipoDir", false);
        ws_Specification.AddCampo(4, "CodLocalidad", "C", "TDocNvDir", "CodLocalidad", false);
        ws_Specification.AddCampo(5, "CodComuna", "C", "TDocNvDir", "CodComuna", false);
        ws_Specification.AddCampo(6, "CodPueblo", "C", "TDocNvDir", "CodPueblo", false);
        ws_Specification.AddCampo(7, "CodCD", "C", "TDocNvDir", "CodCD", false);
        ws_Specification.AddCampo(8, "CodProvincia", "C", "TDocNvDir", "CodProvincia", false);
        ws_Specification.AddCampo(9, "CodRegion", "C", "TDocNvDir", "CodRegion", false);
        ws_Specification.AddCampo(10, "DIR_CALLE", "C", "TDocNvDir", "DIR_CALLE", false);
        ws_Specification.AddCampo(11, "DIR_NUMERO", "C", "TDocNvDir", "DIR_NUMERO", false);
        ws_Specification.AddCampo(12, "DIR_VILLA", "C", "TDocNvDir", "DIR_VILLA", false);
        ws_Specification.AddCampo(13, "DIR_BLOQUE", "C", "TDocNvDir", "DIR_BLOQUE", false);
        ws_Specification.AddCampo(14, "DIR_DEPTO", "C", "TDocNvDir", "DIR_DEPTO", false);
        ws_Specification.AddCampo(15, "DIR_REFERENCIA", "C", "TDocNvDir", "DIR_REFERENCIA", false);
        ws_Specification.AddCampo(16, "Latitud", "C", "TDocNvDir", "Latitud", false);
        ws_Specification.AddCampo(17, "Longitud", "C", "TDocNvDir", "Longitud", false);
        ws_Specification.AddCampo(18, "GxEstado", "C", "TDocNvDir", "GxEstado", false);
        ws_Specification.AddCampo(19, "GxActualizado", "C", "TDocNvDir", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TDocNvDir", ws_Specification);

        //Tabla 71.
        ws_Specification = new WSData("TrnRegistroVisitaCliente", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodVisita", "C", "TrnRegistroVisitaCliente", "CodVisita", true);
        // Nine fields keyed on CodVisita; CodDocumento and CodTipoDocumento are non-key items
        // here.
        ws_Specification.AddCampo(1, "CodDocumento", "C", "TrnRegistroVisitaCliente", "CodDocumento", false);
        ws_Specification.AddCampo(2, "CodTipoDocumento", "C", "TrnRegistroVisitaCliente", "CodTipoDocumento", false);
        ws_Specification.AddCampo(3, "Latitud", "C", "TrnRegistroVisitaCliente", "Latitud", false);
        ws_Specification.AddCampo(4, "Longitud", "C", "TrnRegistroVisitaCliente", "Longitud", false);
        ws_Specification.AddCampo(5, "Fecha", "C", "TrnRegistroVisitaCliente", "Fecha", false);
        ws_Specification.AddCampo(6, "CodUsuario", "C", "TrnRegistroVisitaCliente", "CodUsuario", false);
        ws_Specification.AddCampo(7, "GxEstado", "C", "TrnRegistroVisitaCliente", "GxEstado", false);
        ws_Specification.AddCampo(8, "GxActualizado", "C", "TrnRegistroVisitaCliente", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TrnRegistroVisitaCliente", ws_Specification);

        //Tabla 72.
        ws_Specification = new WSData("MaePromo", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodPromo", "C", "MaePromo", "CodPromo", true);
        // Five fields keyed on CodPromo, with CodPromoMadre as an ordinary field. MaePromoMadre
        // and MaePromoLista use CodPromoMadre as a key.
        ws_Specification.AddCampo(1, "CodPromoMadre", "C", "MaePromo", "CodPromoMadre", false);
        ws_Specification.AddCampo(2, "DescPromo", "C", "MaePromo", "DescPromo", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "MaePromo", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "MaePromo", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("MaePromo", ws_Specification);

        //Tabla 73.
        ws_Specification = new WSData("MaePromoArticulos", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodPromo", "C", "MaePromoArticulos", "CodPromo", true);
        // Nine fields with CodPromo and CodProducto as keys, then Unidades, DescrArticulo,
        // Formato, UnidadesCaja and UnidadMedida. MaePromoPremios below matches this layout except
        // that its second key is CodArticulo.
        ws_Specification.AddCampo(1, "CodProducto", "C", "MaePromoArticulos", "CodProducto", true);
        ws_Specification.AddCampo(2, "Unidades", "C", "MaePromoArticulos", "Unidades", false);
        ws_Specification.AddCampo(3, "DescrArticulo", "C", "MaePromoArticulos", "DescrArticulo", false);
        ws_Specification.AddCampo(4, "Formato", "C", "MaePromoArticulos", "Formato", false);
        ws_Specification.AddCampo(5, "UnidadesCaja", "C", "MaePromoArticulos", "UnidadesCaja", false);
        ws_Specification.AddCampo(6, "UnidadMedida", "C", "MaePromoArticulos", "UnidadMedida", false);
        ws_Specification.AddCampo(7, "GxEstado", "C", "MaePromoArticulos", "GxEstado", false);
        ws_Specification.AddCampo(8, "GxActualizado", "C", "MaePromoArticulos", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("MaePromoArticulos", ws_Specification);

        //Tabla 74.
        ws_Specification = new WSData("MaePromoLista", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodPromoMadre", "C", "MaePromoLista", "CodPromoMadre", true);
        // Four fields, two of them keys, so the entry is two #1 items followed by the status pair.
        ws_Specification.AddCampo(1, "CodListaPrecio", "C", "MaePromoLista", "CodListaPrecio", true);
        ws_Specification.AddCampo(2, "GxEstado", "C", "MaePromoLista", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "MaePromoLista", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("MaePromoLista", ws_Specification);

        //Tabla 75.
        ws_Specification = new WSData("MaePromoMadre", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodPromoMadre", "C", "MaePromoMadre", "CodPromoMadre", true);
        // Six fields keyed on CodPromoMadre. FechaInicio and FechaTermino are typed like every
        // other field here, as TEXT.
        ws_Specification.AddCampo(1, "DescrPromoMadre", "C", "MaePromoMadre", "DescrPromoMadre", false);
        ws_Specification.AddCampo(2, "FechaInicio", "C", "MaePromoMadre", "FechaInicio", false);
        ws_Specification.AddCampo(3, "FechaTermino", "C", "MaePromoMadre", "FechaTermino", false);
        ws_Specification.AddCampo(4, "GxEstado", "C", "MaePromoMadre", "GxEstado", false);
        ws_Specification.AddCampo(5, "GxActualizado", "C", "MaePromoMadre", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("MaePromoMadre", ws_Specification);

        //Tabla 76.
        ws_Specification = new WSData("MaePromoPremios", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodPromo", "C", "MaePromoPremios", "CodPromo", true);
        // Nine fields keyed on CodPromo and CodArticulo, with the five article fields and the
        // status pair as #0.
        ws_Specification.AddCampo(1, "CodArticulo", "C", "MaePromoPremios", "CodArticulo", true);
        ws_Specification.AddCampo(2, "Unidades", "C", "MaePromoPremios", "Unidades", false);
        ws_Specification.AddCampo(3, "DescrArticulo", "C", "MaePromoPremios", "DescrArticulo", false);
        ws_Specification.AddCampo(4, "Formato", "C", "MaePromoPremios", "Formato", false);
        ws_Specification.AddCampo(5, "UnidadesCaja", "C", "MaePromoPremios", "UnidadesCaja", false);
        ws_Specification.AddCampo(6, "UnidadMedida", "C", "MaePromoPremios", "UnidadMedida", false);
        ws_Specification.AddCampo(7, "GxEstado", "C", "MaePromoPremios", "GxEstado", false);
        ws_Specification.AddCampo(8, "GxActualizado", "C", "MaePromoPremios", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("MaePromoPremios", ws_Specification);

        //Tabla 77.
        ws_Specification = new WSData("RelCanastaProducto", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodCanasta", "C", "RelCanastaProducto", "CodCanasta", true);
        // Five fields keyed on CodCanasta and CodProducto, with CantidadProducto as the only other
        // field outside the status pair.
        ws_Specification.AddCampo(1, "CodProducto", "C", "RelCanastaProducto", "CodProducto", true);
        ws_Specification.AddCampo(2, "CantidadProducto", "C", "RelCanastaProducto", "CantidadProducto", false);
        ws_Specification.AddCampo(3, "GxEstado", "C", "RelCanastaProducto", "GxEstado", false);
        ws_Specification.AddCampo(4, "GxActualizado", "C", "RelCanastaProducto", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("RelCanastaProducto", ws_Specification);

        //Tabla 78.
        ws_Specification = new WSData("TrnCotizacionCabeceraExt", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "GxTipoDocumento", "C", "TrnCotizacionCabeceraExt", "GxTipoDocumento", false);
        // The same sixteen names in the same positions as TDocCabEx, and again no field is a key.
        // Its Campos string therefore equals TDocCabEx's; only the TableStruct name differs.
        ws_Specification.AddCampo(1, "CodDescPlazo", "C", "TrnCotizacionCabeceraExt", "CodDescPlazo", false);
        ws_Specification.AddCampo(2, "PorcDesc", "C", "TrnCotizacionCabeceraExt", "PorcDesc", false);
        ws_Specification.AddCampo(3, "MontoDesc", "C", "TrnCotizacionCabeceraExt", "MontoDesc", false);
        ws_Specification.AddCampo(4, "DestinatarioMail", "C", "TrnCotizacionCabeceraExt", "DestinatarioMail", false);
        ws_Specification.AddCampo(5, "CodDocumento", "C", "TrnCotizacionCabeceraExt", "CodDocumento", false);
        ws_Specification.AddCampo(6, "NotaMail", "C", "TrnCotizacionCabeceraExt", "NotaMail", false);
        ws_Specification.AddCampo(7, "EnviarMail", "C", "TrnCotizacionCabeceraExt", "EnviarMail", false);
        ws_Specification.AddCampo(8, "CodTipoDocumento", "C", "TrnCotizacionCabeceraExt", "CodTipoDocumento", false);
        ws_Specification.AddCampo(9, "CodNvDireccion", "C", "TrnCotizacionCabeceraExt", "CodNvDireccion", false);
        ws_Specification.AddCampo(10, "ValorFlete", "C", "TrnCotizacionCabeceraExt", "ValorFlete", false);
        ws_Specification.AddCampo(11, "MontoDescuentoComercial", "C", "TrnCotizacionCabeceraExt", "MontoDescuentoComercial", false);
        ws_Specification.AddCampo(12, "MontoRetencionCigarrilos", "C", "TrnCotizacionCabeceraExt", "MontoRetencionCigarrilos", false);
        ws_Specification.AddCampo(13, "MontoNetoSinDescuento", "C", "TrnCotizacionCabeceraExt", "MontoNetoSinDescuento", false);
        ws_Specification.AddCampo(14, "GxEstado", "C", "TrnCotizacionCabeceraExt", "GxEstado", false);
        ws_Specification.AddCampo(15, "GxActualizado", "C", "TrnCotizacionCabeceraExt", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TrnCotizacionCabeceraExt", ws_Specification);

        //Tabla 79.
        ws_Specification = new WSData("TrnCotizacionDetalleExt", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "GxTipoDocumento", "C", "TrnCotizacionDetalleExt", "GxTipoDocumento", true);
        // Mirrors TDocDetEx field for field: 24 fields, the first three keys, and an identical
        // Campos string under a different table name.
        ws_Specification.AddCampo(1, "CodDocumento", "C", "TrnCotizacionDetalleExt", "CodDocumento", true);
        ws_Specification.AddCampo(2, "NumLineaDet", "C", "TrnCotizacionDetalleExt", "NumLineaDet", true);
        ws_Specification.AddCampo(3, "PrecioListaCliente", "C", "TrnCotizacionDetalleExt", "PrecioListaCliente", false);
        ws_Specification.AddCampo(4, "CodTipoDocumento", "C", "TrnCotizacionDetalleExt", "CodTipoDocumento", false);
        ws_Specification.AddCampo(5, "CodProducto", "C", "TrnCotizacionDetalleExt", "CodProducto", false);
        ws_Specification.AddCampo(6, "PrecioLista", "C", "TrnCotizacionDetalleExt", "PrecioLista", false);
        ws_Specification.AddCampo(7, "CodDescuentoActividad", "C", "TrnCotizacionDetalleExt", "CodDescuentoActividad", false);
        ws_Specification.AddCampo(8, "PorcDesc", "C", "TrnCotizacionDetalleExt", "PorcDesc", false);
        ws_Specification.AddCampo(9, "MontoDesc", "C", "TrnCotizacionDetalleExt", "MontoDesc", false);
        ws_Specification.AddCampo(10, "AtencionA", "C", "TrnCotizacionDetalleExt", "AtencionA", false);
        ws_Specification.AddCampo(11, "HorarioRecepcion", "C", "TrnCotizacionDetalleExt", "HorarioRecepcion", false);
        ws_Specification.AddCampo(12, "CondDespacho", "C", "TrnCotizacionDetalleExt", "CondDespacho", false);
        ws_Specification.AddCampo(13, "ValorFlete", "C", "TrnCotizacionDetalleExt", "ValorFlete", false);
        ws_Specification.AddCampo(14, "DescuentoBase1", "C", "TrnCotizacionDetalleExt", "DescuentoBase1", false);
        ws_Specification.AddCampo(15, "DescuentoBase2", "C", "TrnCotizacionDetalleExt", "DescuentoBase2", false);
        ws_Specification.AddCampo(16, "DescuentoEspecial1", "C", "TrnCotizacionDetalleExt", "DescuentoEspecial1", false);
        ws_Specification.AddCampo(17, "DescuentoEspecial2", "C", "TrnCotizacionDetalleExt", "DescuentoEspecial2", false);
        ws_Specification.AddCampo(18, "GxEnviadoERP", "C", "TrnCotizacionDetalleExt", "GxEnviadoERP", false);
        ws_Specification.AddCampo(19, "GxOrigen", "C", "TrnCotizacionDetalleExt", "GxOrigen", false);
        ws_Specification.AddCampo(20, "CodPrecioLista", "C", "TrnCotizacionDetalleExt", "CodPrecioLista", false);
        ws_Specification.AddCampo(21, "PorcDescFin", "C", "TrnCotizacionDetalleExt", "PorcDescFin", false);
        ws_Specification.AddCampo(22, "GxEstado", "C", "TrnCotizacionDetalleExt", "GxEstado", false);
        ws_Specification.AddCampo(23, "GxActualizado", "C", "TrnCotizacionDetalleExt", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TrnCotizacionDetalleExt", ws_Specification);

        //Tabla 80.
        ws_Specification = new WSData("TrnCotizacionCabecera", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodDocumento", "C", "TrnCotizacionCabecera", "CodDocumento", true);
        // CodDocumento and GxTipoDocumento are keys in the first two positions, and a third key
        // appears further down.
        ws_Specification.AddCampo(1, "GxTipoDocumento", "C", "TrnCotizacionCabecera", "GxTipoDocumento", true);
        ws_Specification.AddCampo(2, "CodSucursal", "C", "TrnCotizacionCabecera", "CodSucursal", false);
        ws_Specification.AddCampo(3, "CodCondicionVenta", "C", "TrnCotizacionCabecera", "CodCondicionVenta", false);
        ws_Specification.AddCampo(4, "CodFormaPago", "C", "TrnCotizacionCabecera", "CodFormaPago", false);
        ws_Specification.AddCampo(5, "FechaDespacho", "C", "TrnCotizacionCabecera", "FechaDespacho", false);
        ws_Specification.AddCampo(6, "CodDirDespacho", "C", "TrnCotizacionCabecera", "CodDirDespacho", false);
        ws_Specification.AddCampo(7, "NotaDespacho", "C", "TrnCotizacionCabecera", "NotaDespacho", false);
        ws_Specification.AddCampo(8, "CodMoneda", "C", "TrnCotizacionCabecera", "CodMoneda", false);
        ws_Specification.AddCampo(9, "MontoNeto", "C", "TrnCotizacionCabecera", "MontoNeto", false);
        ws_Specification.AddCampo(10, "IVA", "C", "TrnCotizacionCabecera", "IVA", false);
        ws_Specification.AddCampo(11, "OtroImpuesto", "C", "TrnCotizacionCabecera", "OtroImpuesto", false);
        // CodTipoDocumento is a key here at position 12, so this table has three #1 items, the
        // first, second and thirteenth. TDocCab marks the same field #0.
        ws_Specification.AddCampo(12, "CodTipoDocumento", "C", "TrnCotizacionCabecera", "CodTipoDocumento", true);
        ws_Specification.AddCampo(13, "MontoBruto", "C", "TrnCotizacionCabecera", "MontoBruto", false);
        ws_Specification.AddCampo(14, "Descuento", "C", "TrnCotizacionCabecera", "Descuento", false);
        ws_Specification.AddCampo(15, "CodEstadoDocumento", "C", "TrnCotizacionCabecera", "CodEstadoDocumento", false);
        ws_Specification.AddCampo(16, "CodDocumentoERP", "C", "TrnCotizacionCabecera", "CodDocumentoERP", false);
        ws_Specification.AddCampo(17, "FechaCreacion", "C", "TrnCotizacionCabecera", "FechaCreacion", false);
        ws_Specification.AddCampo(18, "FechaEmision", "C", "TrnCotizacionCabecera", "FechaEmision", false);
        ws_Specification.AddCampo(19, "CodEmisor", "C", "TrnCotizacionCabecera", "CodEmisor", false);
        ws_Specification.AddCampo(20, "CodUsuario", "C", "TrnCotizacionCabecera", "CodUsuario", false);
        ws_Specification.AddCampo(21, "OrdenCompra", "C", "TrnCotizacionCabecera", "OrdenCompra", false);
        ws_Specification.AddCampo(22, "NotaLibre", "C", "TrnCotizacionCabecera", "NotaLibre", false);
        ws_Specification.AddCampo(23, "GxEstado", "C", "TrnCotizacionCabecera", "GxEstado", false);
        ws_Specification.AddCampo(24, "GxActualizado", "C", "TrnCotizacionCabecera", "GxActualizado", false);
        
        // CbNombCot is added at position 25, after the status pair, and SortField sizes its array
        // to 26 for this block. The position must stay 25 while it is the 26th field added, or
        // SortField throws or leaves an empty slot.
        ws_Specification.AddCampo(25, "CbNombCot", "C", "TrnCotizacionCabecera", "CbNombCot", false);

        ws_Specification.SortField();

        Specs.put("TrnCotizacionCabecera", ws_Specification);

        //Tabla 81.
        ws_Specification = new WSData("TrnCotizacionDetalle", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodDocumento", "C", "TrnCotizacionDetalle", "CodDocumento", true);
        // The same twenty names, positions and key flags as TDocDet, including NumLineaDet as a
        // key at position 10.
        ws_Specification.AddCampo(1, "Iva", "C", "TrnCotizacionDetalle", "Iva", false);
        ws_Specification.AddCampo(2, "OtroImpuesto", "C", "TrnCotizacionDetalle", "OtroImpuesto", false);
        ws_Specification.AddCampo(3, "MontoBruto", "C", "TrnCotizacionDetalle", "MontoBruto", false);
        ws_Specification.AddCampo(4, "Descuento", "C", "TrnCotizacionDetalle", "Descuento", false);
        ws_Specification.AddCampo(5, "PrecioUnitarioFinal", "C", "TrnCotizacionDetalle", "PrecioUnitarioFinal", false);
        ws_Specification.AddCampo(6, "MontoNetoFinal", "C", "TrnCotizacionDetalle", "MontoNetoFinal", false);
        ws_Specification.AddCampo(7, "IvaFinal", "C", "TrnCotizacionDetalle", "IvaFinal", false);
        ws_Specification.AddCampo(8, "OtroImpuestoFinal", "C", "TrnCotizacionDetalle", "OtroImpuestoFinal", false);
        ws_Specification.AddCampo(9, "MontoBrutoFinal", "C", "TrnCotizacionDetalle", "MontoBrutoFinal", false);
        ws_Specification.AddCampo(10, "NumLineaDet", "C", "TrnCotizacionDetalle", "NumLineaDet", true);
        ws_Specification.AddCampo(11, "CodProducto", "C", "TrnCotizacionDetalle", "CodProducto", false);
        ws_Specification.AddCampo(12, "CodUnVenta", "C", "TrnCotizacionDetalle", "CodUnVenta", false);
        ws_Specification.AddCampo(13, "CodUnidadEmpaque", "C", "TrnCotizacionDetalle", "CodUnidadEmpaque", false);
        ws_Specification.AddCampo(14, "CodMoneda", "C", "TrnCotizacionDetalle", "CodMoneda", false);
        ws_Specification.AddCampo(15, "Cantidad", "C", "TrnCotizacionDetalle", "Cantidad", false);
        ws_Specification.AddCampo(16, "PrecioUnitario", "C", "TrnCotizacionDetalle", "PrecioUnitario", false);
        ws_Specification.AddCampo(17, "MontoNeto", "C", "TrnCotizacionDetalle", "MontoNeto", false);
        ws_Specification.AddCampo(18, "GxEstado", "C", "TrnCotizacionDetalle", "GxEstado", false);
        ws_Specification.AddCampo(19, "GxActualizado", "C", "TrnCotizacionDetalle", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TrnCotizacionDetalle", ws_Specification);

        //Tabla 82.
        ws_Specification = new WSData("TrnCotizacionDetalleImpuesto", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "GxTipoDocumento", "C", "TrnCotizacionDetalleImpuesto", "GxTipoDocumento", true);
        // Same layout as TDocDetImp: eight fields, the first four keys.
        ws_Specification.AddCampo(1, "CodDocumento", "C", "TrnCotizacionDetalleImpuesto", "CodDocumento", true);
        ws_Specification.AddCampo(2, "NumLineaDet", "C", "TrnCotizacionDetalleImpuesto", "NumLineaDet", true);
        ws_Specification.AddCampo(3, "NumLineaImpuesto", "C", "TrnCotizacionDetalleImpuesto", "NumLineaImpuesto", true);
        ws_Specification.AddCampo(4, "CodImpuesto", "C", "TrnCotizacionDetalleImpuesto", "CodImpuesto", false);
        ws_Specification.AddCampo(5, "MontoImpuesto", "C", "TrnCotizacionDetalleImpuesto", "MontoImpuesto", false);
        ws_Specification.AddCampo(6, "GxEstado", "C", "TrnCotizacionDetalleImpuesto", "GxEstado", false);
        ws_Specification.AddCampo(7, "GxActualizado", "C", "TrnCotizacionDetalleImpuesto", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TrnCotizacionDetalleImpuesto", ws_Specification);

        //Tabla 83.
        ws_Specification = new WSData("TrnCotizacionDetalleRetencion", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "GxTipoDocumento", "C", "TrnCotizacionDetalleRetencion", "GxTipoDocumento", true);
        // Same layout as TrnDocumentoDetalleRetencion: eight fields, the first three keys.
        ws_Specification.AddCampo(1, "CodDocumento", "C", "TrnCotizacionDetalleRetencion", "CodDocumento", true);
        ws_Specification.AddCampo(2, "NumLineaDet", "C", "TrnCotizacionDetalleRetencion", "NumLineaDet", true);
        ws_Specification.AddCampo(3, "CodProducto", "C", "TrnCotizacionDetalleRetencion", "CodProducto", false);
        ws_Specification.AddCampo(4, "PorcRetencion", "C", "TrnCotizacionDetalleRetencion", "PorcRetencion", false);
        ws_Specification.AddCampo(5, "MontoRetencion", "C", "TrnCotizacionDetalleRetencion", "MontoRetencion", false);
        ws_Specification.AddCampo(6, "GxEstado", "C", "TrnCotizacionDetalleRetencion", "GxEstado", false);
        ws_Specification.AddCampo(7, "GxActualizado", "C", "TrnCotizacionDetalleRetencion", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TrnCotizacionDetalleRetencion", ws_Specification);

        //Tabla 84.
        ws_Specification = new WSData("TrnCotizacionNvDireccion", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodDocNvDireccion", "C", "TrnCotizacionNvDireccion", "CodDocNvDireccion", true);
        // Same layout as TDocNvDir: twenty fields with only CodDocNvDireccion as key.
        ws_Specification.AddCampo(1, "CodCliente", "C", "TrnCotizacionNvDireccion", "CodCliente", false);
        ws_Specification.AddCampo(2, "CodSucursal", "C", "TrnCotizacionNvDireccion", "CodSucursal", false);
        ws_Specification.AddCampo(3, "CodTipoDir", "C", "TrnCotizacionNvDireccion", "CodTipoDir", false);
        ws_Specification.AddCampo(4, "CodLocalidad", "C", "TrnCotizacionNvDireccion", "CodLocalidad", false);
        ws_Specification.AddCampo(5, "CodComuna", "C", "TrnCotizacionNvDireccion", "CodComuna", false);
        ws_Specification.AddCampo(6, "CodPueblo", "C", "TrnCotizacionNvDireccion", "CodPueblo", false);
        ws_Specification.AddCampo(7, "CodCD", "C", "TrnCotizacionNvDireccion", "CodCD", false);
        ws_Specification.AddCampo(8, "CodProvincia", "C", "TrnCotizacionNvDireccion", "CodProvincia", false);
        ws_Specification.AddCampo(9, "CodRegion", "C", "TrnCotizacionNvDireccion", "CodRegion", false);
        ws_Specification.AddCampo(10, "DIR_CALLE", "C", "TrnCotizacionNvDireccion", "DIR_CALLE", false);
        ws_Specification.AddCampo(11, "DIR_NUMERO", "C", "TrnCotizacionNvDireccion", "DIR_NUMERO", false);
        ws_Specification.AddCampo(12, "DIR_VILLA", "C", "TrnCotizacionNvDireccion", "DIR_VILLA", false);
        ws_Specification.AddCampo(13, "DIR_BLOQUE", "C", "TrnCotizacionNvDireccion", "DIR_BLOQUE", false);
        ws_Specification.AddCampo(14, "DIR_DEPTO", "C", "TrnCotizacionNvDireccion", "DIR_DEPTO", false);
        ws_Specification.AddCampo(15, "DIR_REFERENCIA", "C", "TrnCotizacionNvDireccion", "DIR_REFERENCIA", false);
        ws_Specification.AddCampo(16, "Latitud", "C", "TrnCotizacionNvDireccion", "Latitud", false);
        ws_Specification.AddCampo(17, "Longitud", "C", "TrnCotizacionNvDireccion", "Longitud", false);
        ws_Specification.AddCampo(18, "GxEstado", "C", "TrnCotizacionNvDireccion", "GxEstado", false);
        ws_Specification.AddCampo(19, "GxActualizado", "C", "TrnCotizacionNvDireccion", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TrnCotizacionNvDireccion", ws_Specification);

        //Tabla 85.
        ws_Specification = new WSData("TrnDocumentoDatosComplementarios", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodDocumento", "C", "TrnDocumentoDatosComplementarios", "CodDocumento", true);
        // Seven fields keyed on CodDocumento alone; CodCliente and CodSucursal are #0.
        ws_Specification.AddCampo(1, "CreditoDisponible", "C", "TrnDocumentoDatosComplementarios", "CreditoDisponible", false);
        ws_Specification.AddCampo(2, "CodCliente", "C", "TrnDocumentoDatosComplementarios", "CodCliente", false);
        ws_Specification.AddCampo(3, "CodSucursal", "C", "TrnDocumentoDatosComplementarios", "CodSucursal", false);
        ws_Specification.AddCampo(4, "FechaCierre", "C", "TrnDocumentoDatosComplementarios", "FechaCierre", false);
        ws_Specification.AddCampo(5, "GxEstado", "C", "TrnDocumentoDatosComplementarios", "GxEstado", false);
        ws_Specification.AddCampo(6, "GxActualizado", "C", "TrnDocumentoDatosComplementarios", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("TrnDocumentoDatosComplementarios", ws_Specification);

        //Tabla 86.
        ws_Specification = new WSData("UltimaSincro", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "TimeStampLastSync", "C", "UltimaSincro", "TimeStampLastSync", false);
        // This two-field spec lists its key second, Id at position 1 after TimeStampLastSync at 0.
        // Its Campos string is "TimeStampLastSync#TEXT#0|Id#TEXT#1", and it has no status fields.
        ws_Specification.AddCampo(1, "Id", "C", "UltimaSincro", "Id", true);

        // Positions 0 and 1 already match call order, so SortField leaves Id second.
        ws_Specification.SortField();

        Specs.put("UltimaSincro", ws_Specification);
        
        //Tabla 87.
        ws_Specification = new WSData("ClieVist", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "CodSucursal", "C", "ClieVist", "CodSucursal", true);
        // Three fields with CodSucursal as key and no GxEstado or GxActualizado, giving
        // "CodSucursal#TEXT#1|FechaVisita#TEXT#0|CodUsuario#TEXT#0".
        ws_Specification.AddCampo(1, "FechaVisita", "C", "ClieVist", "FechaVisita", false);
        ws_Specification.AddCampo(2, "CodUsuario", "C", "ClieVist", "CodUsuario", false);

        ws_Specification.SortField();

        Specs.put("ClieVist", ws_Specification);

        //Tabla 88.
        ws_Specification = new WSData("MaeTipoBimestre", false, true);
        
        //Agregar definiciones.           

        ws_Specification.AddCampo(0, "GrupoBimestre", "C", "MaeTipoBimestre", "GrupoBimestre", true);
        // Four fields keyed on GrupoBimestre, which BimestreProducto carries as a non-key field.
        ws_Specification.AddCampo(1, "Color", "C", "MaeTipoBimestre", "Color", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "MaeTipoBimestre", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "MaeTipoBimestre", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("MaeTipoBimestre", ws_Specification);
        //Tabla 89.
        ws_Specification = new WSData("MaeFlete", false, true);
        
        //Agregar definiciones.           
        ws_Specification.AddCampo(0, "Id", "C", "MaeFlete", "Id", true);
        // Four fields keyed on Id, with Monto and the status pair as #0.
        ws_Specification.AddCampo(1, "Monto", "C", "MaeFlete", "Monto", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "MaeFlete", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "MaeFlete", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("MaeFlete", ws_Specification);
        //Tabla 90.
        ws_Specification = new WSData("CabeceraPedido", false, true);

        //Agregar definiciones.
        ws_Specification.AddCampo(0, "FolioFact", "C", "CabeceraPedido", "FolioFact", true);
        // Forty-two fields, positions 0 to 41, with FolioFact as the sole key. CodDocumento at
        // position 2 is a #0 item here, and GxEstadoSync at 39 precedes the status pair.
        ws_Specification.AddCampo(1, "CodSucursal", "C", "CabeceraPedido", "CodSucursal", false);
        ws_Specification.AddCampo(2, "CodDocumento", "C", "CabeceraPedido", "CodDocumento", false);
        ws_Specification.AddCampo(3, "FechaEmision", "C", "CabeceraPedido", "FechaEmision", false);
        ws_Specification.AddCampo(4, "CodCliente", "C", "CabeceraPedido", "CodCliente", false);
        ws_Specification.AddCampo(5, "CodUsuario", "C", "CabeceraPedido", "CodUsuario", false);
        ws_Specification.AddCampo(6, "CodTipoDocumento", "C", "CabeceraPedido", "CodTipoDocumento", false);
        ws_Specification.AddCampo(7, "OrdenCompra", "C", "CabeceraPedido", "OrdenCompra", false);
        ws_Specification.AddCampo(8, "NotaLibre", "C", "CabeceraPedido", "NotaLibre", false);
        ws_Specification.AddCampo(9, "CodFormaPago", "C", "CabeceraPedido", "CodFormaPago", false);
        ws_Specification.AddCampo(10, "CodCondicionVenta", "C", "CabeceraPedido", "CodCondicionVenta", false);
        ws_Specification.AddCampo(11, "CodMoneda", "C", "CabeceraPedido", "CodMoneda", false);
        ws_Specification.AddCampo(12, "CodDirDespacho", "C", "CabeceraPedido", "CodDirDespacho", false);
        ws_Specification.AddCampo(13, "FechaDespacho", "C", "CabeceraPedido", "FechaDespacho", false);
        ws_Specification.AddCampo(14, "DirDireccion1", "C", "CabeceraPedido", "DirDireccion1", false);
        ws_Specification.AddCampo(15, "DirDireccion2", "C", "CabeceraPedido", "DirDireccion2", false);
        ws_Specification.AddCampo(16, "DirComuna", "C", "CabeceraPedido", "DirComuna", false);
        ws_Specification.AddCampo(17, "DirCiudad", "C", "CabeceraPedido", "DirCiudad", false);
        ws_Specification.AddCampo(18, "NotaDespacho", "C", "CabeceraPedido", "NotaDespacho", false);
        ws_Specification.AddCampo(19, "MontoNeto", "C", "CabeceraPedido", "MontoNeto", false);
        ws_Specification.AddCampo(20, "DescFinanciero", "C", "CabeceraPedido", "DescFinanciero", false);
        ws_Specification.AddCampo(21, "DescVolumen", "C", "CabeceraPedido", "DescVolumen", false);
        ws_Specification.AddCampo(22, "IVA", "C", "CabeceraPedido", "IVA", false);
        ws_Specification.AddCampo(23, "MontoBruto", "C", "CabeceraPedido", "MontoBruto", false);
        ws_Specification.AddCampo(24, "CodDocumentoERP", "C", "CabeceraPedido", "CodDocumentoERP", false);
        ws_Specification.AddCampo(25, "FechaCreacion", "C", "CabeceraPedido", "FechaCreacion", false);
        ws_Specification.AddCampo(26, "CodEmisor", "C", "CabeceraPedido", "CodEmisor", false);
        ws_Specification.AddCampo(27, "CodEstadoDocumento", "C", "CabeceraPedido", "CodEstadoDocumento", false);
        ws_Specification.AddCampo(28, "OtroImpuesto", "C", "CabeceraPedido", "OtroImpuesto", false);
        ws_Specification.AddCampo(29, "Descuento", "C", "CabeceraPedido", "Descuento", false);
        ws_Specification.AddCampo(30, "CodNvDireccion", "C", "CabeceraPedido", "CodNvDireccion", false);
        ws_Specification.AddCampo(31, "CodDescPlazo", "C", "CabeceraPedido", "CodDescPlazo", false);
        ws_Specification.AddCampo(32, "PorcDesc", "C", "CabeceraPedido", "PorcDesc", false);
        ws_Specification.AddCampo(33, "MontoDesc", "C", "CabeceraPedido", "MontoDesc", false);
        ws_Specification.AddCampo(34, "DestinatarioMail", "C", "CabeceraPedido", "DestinatarioMail", false);
        ws_Specification.AddCampo(35, "NotaMail", "C", "CabeceraPedido", "NotaMail", false);
        ws_Specification.AddCampo(36, "EnviarMail", "C", "CabeceraPedido", "EnviarMail", false);
        ws_Specification.AddCampo(37, "ValorFlete", "C", "CabeceraPedido", "ValorFlete", false);
        ws_Specification.AddCampo(38, "FechaOC", "C", "CabeceraPedido", "FechaOC", false);
        ws_Specification.AddCampo(39, "GxEstadoSync", "C", "CabeceraPedido", "GxEstadoSync", false);
        ws_Specification.AddCampo(40, "GxEstado", "C", "CabeceraPedido", "GxEstado", false);
        ws_Specification.AddCampo(41, "GxActualizado", "C", "CabeceraPedido", "GxActualizado", false);

        // For this block SortField allocates 42 slots, and each of positions 0 to 41 is used once,
        // so FileInfo gets no null gaps.
        ws_Specification.SortField();

        Specs.put("CabeceraPedido", ws_Specification);
        //Tabla 91.
        ws_Specification = new WSData("DetallePedido", false, true);

        //Agregar definiciones.
        ws_Specification.AddCampo(0, "CodDocumento", "C", "DetallePedido", "CodDocumento", true);
        // Eleven fields keyed on CodDocumento and NumLineaDet. Here the two keys sit together at
        // the front, unlike TDocDet, where NumLineaDet is at position 10.
        ws_Specification.AddCampo(1, "NumLineaDet", "C", "DetallePedido", "NumLineaDet", true);
        ws_Specification.AddCampo(2, "CodProducto", "C", "DetallePedido", "CodProducto", false);
        ws_Specification.AddCampo(3, "Cantidad", "C", "DetallePedido", "Cantidad", false);
        ws_Specification.AddCampo(4, "PrecioUnitario", "C", "DetallePedido", "PrecioUnitario", false);
        ws_Specification.AddCampo(5, "DescuentoBase1", "C", "DetallePedido", "DescuentoBase1", false);
        ws_Specification.AddCampo(6, "PrecioUnitarioFinal", "C", "DetallePedido", "PrecioUnitarioFinal", false);
        ws_Specification.AddCampo(7, "MontoNetoFinal", "C", "DetallePedido", "MontoNetoFinal", false);
        ws_Specification.AddCampo(8, "CodUnVenta", "C", "DetallePedido", "CodUnVenta", false);
        ws_Specification.AddCampo(9, "GxEstado", "C", "DetallePedido", "GxEstado", false);
        ws_Specification.AddCampo(10, "GxActualizado", "C", "DetallePedido", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("DetallePedido", ws_Specification);
        //Tabla 92.
        ws_Specification = new WSData("DteFactura", false, true);

        //Agregar definiciones.
        ws_Specification.AddCampo(0, "Folio", "C", "DteFactura", "Folio", true);
        // Six fields keyed on Folio, with Contenido, CodUsuario, GxEstadoSync and the status pair
        // as #0 items.
        ws_Specification.AddCampo(1, "Contenido", "C", "DteFactura", "Contenido", false);
        ws_Specification.AddCampo(2, "CodUsuario", "C", "DteFactura", "CodUsuario", false);
        ws_Specification.AddCampo(3, "GxEstadoSync", "C", "DteFactura", "GxEstadoSync", false);
        ws_Specification.AddCampo(4, "GxEstado", "C", "DteFactura", "GxEstado", false);
        ws_Specification.AddCampo(5, "GxActualizado", "C", "DteFactura", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("DteFactura", ws_Specification);
        //Tabla 93.
        ws_Specification = new WSData("MaeTipoDocumento", false, true);

        //Agregar definiciones.
        ws_Specification.AddCampo(0, "Codigo", "C", "MaeTipoDocumento", "Codigo", true);
        // Four fields keyed on a field named Codigo, then Descripcion and the status pair.
        ws_Specification.AddCampo(1, "Descripcion", "C", "MaeTipoDocumento", "Descripcion", false);
        ws_Specification.AddCampo(2, "GxEstado", "C", "MaeTipoDocumento", "GxEstado", false);
        ws_Specification.AddCampo(3, "GxActualizado", "C", "MaeTipoDocumento", "GxActualizado", false);

        ws_Specification.SortField();

        Specs.put("MaeTipoDocumento", ws_Specification);
        //Tabla 94. Mails queued by envia_email; GetXmlIn and GetDataSendMail send those with Estado 'N'.
        ws_Specification = new WSData("tbEmailCliente", false, true);

        //Agregar definiciones.
        ws_Specification.AddCampo(0, "CodSP", "C", "tbEmailCliente", "CodSP", false);
        // Six fields and no key, so every item ends in #0. There is no GxEstado or GxActualizado;
        // its own Estado and Creado fields sit at positions 4 and 5.
        ws_Specification.AddCampo(1, "MailTo", "C", "tbEmailCliente", "MailTo", false);
        ws_Specification.AddCampo(2, "Subject", "C", "tbEmailCliente", "Subject", false);
        ws_Specification.AddCampo(3, "BodyMessage", "C", "tbEmailCliente", "BodyMessage", false);
        ws_Specification.AddCampo(4, "Estado", "C", "tbEmailCliente", "Estado", false);
        ws_Specification.AddCampo(5, "Creado", "C", "tbEmailCliente", "Creado", false);

        ws_Specification.SortField();

        // Last put of the constructor; once it returns, Specs holds every block above and
        // GetStruct can run. The constructor never reads Specs back.
        Specs.put("tbEmailCliente", ws_Specification);


    }

    /**
     * Produces one TableStruct per destination table found across all specs. For each spec flagged
     * ExtendedData it adds an ext_ table holding that spec's key fields. Every field adds a
     * "name#type#key" item, with items joined by "|". Specs is only read, and a new list is built
     * on every call.
     */
    public ArrayList<TableStruct> GetStruct() {

        ArrayList<TableStruct> TBStruct = new ArrayList<>();

        // HashMap iteration order is unspecified and unrelated to the order of the constructor's
        // blocks, so a table's place in the returned list carries no meaning. Fields within each
        // table still come out in position order.
        for (Map.Entry<String, WSData> tabla : Specs.entrySet()) {
            WSData Def = tabla.getValue();

            // FileInfo is the list SortField built, so fields arrive in position order. A null
            // left in it by a duplicate position would throw NullPointerException on the next
            // line.
            for (Campo Info : Def.FileInfo) {
                // Grouping uses the field's own destination table, not the Specs key. Fields of
                // different specs that name the same table therefore end up in one TableStruct.
                String TN = Info.TablaDest;
                String FN = Info.CampoDest;
                // GetSQLType returns TEXT for every code, so the type part of each item is always
                // TEXT.
                String FTipo = GetSQLType(Info.Tipo);
                // The key flag is encoded as the character 1 or 0, while isKey keeps the boolean
                // for the ext_ check.
                String FKey = (Info.Key ? "1" : "0");
                boolean isKey = Info.Key;
                // Taken from the spec, not from the field, so a spec mirrors either all of its key
                // fields or none. Every spec the constructor builds passes false here.
                boolean IsExt = Def.ExtendedData;

                boolean Found = false;
                // Found and Ui hold the result of the linear search below; Ui is read only when
                // Found is true.
                int Ui = 0;   //buscar Tabla

                // Linear scan over the list built so far, so total work grows with fields times
                // tables. The comparison ignores case, so destinations Bco and BCO would share one
                // entry.
                for (int i = 0; i < TBStruct.size(); i++) {
                    TableStruct Ts = TBStruct.get(i);
                    if (Ts.TableName.equalsIgnoreCase(TN)) {
                        Found = true;
                        Ui = i;
                        break;
                    }
                }
                // Within one spec, every field after the first lands here, because the first field
                // created the entry.
                if (Found) {
                    TableStruct Ts = TBStruct.get(Ui);
                    // Appends with a leading separator: for Bco's second field this turns
                    // "CodBanco#TEXT#1" into "CodBanco#TEXT#1|DescBanco#TEXT#0".
                    Ts.Campos += "|" + FN + "#" + FTipo + "#" + FKey;
                    // Ts is the same object still in the list and already updated, so remove plus
                    // add only moves it to the end. After a spec's last field its table is the
                    // list's last element, unless an ext_ entry was moved after it.
                    TBStruct.remove(Ui); //reemplazar la estructura
                    TBStruct.add(Ts);

                    //revisar si es key y extendedData, agregar ademas la ext si es requerida.
                    if (isKey && IsExt) {
                        //revisar si Fue agregado anteriormente
                        Found = false;
                        // Repeats the search, this time for the ext_ entry; it is found on the
                        // second and later key fields of an extended spec.
                        Ui = 0;   //buscar Tabla

                        for (int i = 0; i < TBStruct.size(); i++) {
                            TableStruct Ts1 = TBStruct.get(i);
                            // Compares against the prefixed name, e.g. ext_TDocDet for TDocDet,
                            // again ignoring case.
                            if (Ts1.TableName.equalsIgnoreCase(ExtPrefix + TN)) {
                                Found = true;
                                Ui = i;
                                break;
                            }
                        }
                        if (Found) {
                            TableStruct Ts1 = TBStruct.get(Ui);
                            // Only key fields reach the ext_ entry, and they carry the same 1 flag
                            // as in the main entry, so every item in an ext_ Campos string ends in
                            // #1.
                            Ts1.Campos += "|" + FN + "#" + FTipo + "#" + FKey;
                            TBStruct.remove(Ui); //reemplazar la estructura
                            // Same reordering as for the main entry; the ext_ entry becomes the
                            // last element.
                            TBStruct.add(Ts1);
                        } else {
                            //creo mi nuevo valor (Tabla) en la estructura.
                            TableStruct Ts1 = new TableStruct();
                            // Reached when an extended spec's first key field comes after the main
                            // entry already exists, that is, when the first key is not the spec's
                            // first field.
                            Ts1.TableName = ExtPrefix + TN;
                            // No leading separator, matching the main entry's format.
                            Ts1.Campos = FN + "#" + FTipo + "#" + FKey;
                            TBStruct.add(Ts1);
                        }
                    }
                } else {
                    //creo mi nuevo valor (Tabla) en la estructura.
                    TableStruct Ts = new TableStruct();
                    // The first field seen for this destination table starts a new entry without a
                    // separator.
                    Ts.TableName = TN;    //el nombre principal de la tabla.
                    Ts.Campos = FN + "#" + FTipo + "#" + FKey;

                    // Added at the end; the ext_ entry, if any, is added after it.
                    TBStruct.add(Ts);
                    // Same ext_ handling as in the found branch. It is needed here too, or a spec
                    // whose first field is a key would never mirror that field.
                    if (isKey && IsExt) {
                        //revisar si Fue agregado anteriormente
                        Found = false;
                        Ui = 0;   //buscar Tabla

                        // The main entry was just created, so an ext_ entry can only exist already
                        // if some spec names ext_ plus this table as its own destination.
                        for (int i = 0; i < TBStruct.size(); i++) {
                            TableStruct Ts1 = TBStruct.get(i);
                            if (Ts1.TableName.equalsIgnoreCase(ExtPrefix + TN)) {
                                Found = true;
                                Ui = i;
                                break;
                            }
                        }
                        if (Found) {
                            TableStruct Ts1 = TBStruct.get(Ui);
                            Ts1.Campos += "|" + FN + "#" + FTipo + "#" + FKey;
                            TBStruct.remove(Ui); //reemplazar la estructura
                            TBStruct.add(Ts1);
                        } else {
                            //creo mi nuevo valor (Tabla) en la estructura.
                            TableStruct Ts1 = new TableStruct();
                            // Usual outcome of this branch: the ext_ entry starts with the same
                            // key item that started the main entry.
                            Ts1.TableName = ExtPrefix + TN;
                            Ts1.Campos = FN + "#" + FTipo + "#" + FKey;
                            TBStruct.add(Ts1);
                        }
                    }
                }
            }
        }
        // The list is not cached; each call rebuilds it from the current Specs.
        return TBStruct;
    }

    /**
     * Maps a type code to a column type, but "n", "c" and any other code all give TEXT, so the
     * code does not change the result. A null code throws NullPointerException because
     * equalsIgnoreCase is called on it.
     */
    private String GetSQLType(String Type) {
        if (Type.equalsIgnoreCase("n")) {
            return "TEXT";
        } else if (Type.equalsIgnoreCase("c")) {
            return "TEXT";
        } else {
            return "TEXT";
        }

    }

    /**
     * Result holder created by GetStruct. As a non-static inner class, each instance is bound to
     * the WsSpecs that created it, so outside code needs a WsSpecs instance to make one.
     */
    public class TableStruct {

        /**
         * Either a destination table name as given in the specs, or ExtPrefix followed by that
         * name.
         */
        public String TableName;    //Tabla Destino
        /**
         * The type part is always TEXT and the key part is 1 or 0. There is no separator before
         * the first item or after the last.
         */
        public String Campos;      //CampoNombre#CampoTipo#CampoKey|...

    }

    /**
     * One spec per table: its field list plus two flags. As a non-static inner class, each
     * instance keeps a reference to its enclosing WsSpecs.
     */
    public class WSData {

        /**
         * Set from the constructor's first argument. GetStruct does not read it; it groups by each
         * field's TablaDest instead.
         */
        public String Nombre;
        /**
         * SortField replaces this with a new list, so a reference to the old list held across
         * SortField still shows the unsorted order.
         */
        public ArrayList<Campo> FileInfo = new ArrayList<>();
        /**
         * When true, GetStruct also writes this spec's key fields into an ext_ table. The
         * constructor always sets it from its argument.
         */
        public boolean ExtendedData = false;

        /**
         * Set from the third constructor argument; the WsSpecs constructor passes true for every
         * spec.
         */
        public boolean IsEntrada = false;

//constructor
        public WSData(String WSNombre, boolean FlagExtended, boolean Entrada) {
            this.Nombre = WSNombre;
            this.ExtendedData = FlagExtended;
            this.IsEntrada = Entrada;
            // Starts each spec with an empty field list, so the AddCampo calls that follow are its
            // only contents.
            this.FileInfo = new ArrayList<>(); // Campo
        }

//------------------------------------
//Agregar campo.
        public void AddCampo(int POS, String Name, String WsTipo, String TablaDestino, String FieldDestino, boolean isKey) {
            // Creates a field and appends it in call order without checking POS. A repeated or
            // out-of-range position is only met later, in SortField.
            Campo p = new Campo();
            p.Nombre = Name;
            p.Tipo = WsTipo;
            p.TablaDest = TablaDestino;
            p.CampoDest = FieldDestino;
            p.Key = isKey;
            // The position decides where SortField places the field; the order of AddCampo calls
            // does not.
            p.Posicion = POS;
            this.FileInfo.add(p);
        }

        /**
         * Reorders FileInfo by each field's position, assuming positions are exactly 0 to n-1.
         * With n fields, a position of n or more, or below zero, throws
         * ArrayIndexOutOfBoundsException. Two fields with the same position keep only the later
         * one and leave a null slot.
         */
        public void SortField() {
            // The array is sized to the field count, e.g. 4 slots for Bco's four fields.
            Campo[] TEMP = new Campo[this.FileInfo.size()];

            for (Campo T12 : this.FileInfo) {
                // Worked case: fields added with positions 1 then 0 end up as TEMP[0] holding the
                // second call and TEMP[1] holding the first.
                TEMP[T12.Posicion] = T12;
            }

            //asignar a mi ARRAY
            this.FileInfo = new ArrayList<>();
            // Copies every slot, nulls included, so a gap from duplicate positions stays in
            // FileInfo and fails later in GetStruct.
            for (int i = 0; i < TEMP.length; i++) {
                this.FileInfo.add(TEMP[i]);
            }
        }

    }

    /**
     * One field of a spec. GetStruct uses TablaDest, CampoDest, Tipo and Key; SortField uses
     * Posicion.
     */
    public class Campo {

        /**
         * Field name as passed to AddCampo. In every block here it equals CampoDest, which is the
         * name GetStruct emits.
         */
        public String Nombre;
        /**
         * Type code handed to GetSQLType; every field in the catalogue uses C.
         */
        public String Tipo;
        public String TablaDest;
        public String CampoDest;
        /**
         * Defaults to false, but AddCampo always sets it from its argument.
         */
        public boolean Key = false;
        /**
         * Index this field takes in FileInfo after SortField; it must be unique within its spec
         * and below the spec's field count.
         */
        public int Posicion;
    }

    /**
     * Holds a name, type, format, length and position. It has no constructor or methods; its ints
     * start at 0 and its strings at null.
     */
    public class Parametro {

        public String Nombre;
        public String Tipo;
        public String Formato;
        public int Largo;
        public int Posicion;
    }
}
