/*
 * Builds, signs, parses and checks an XML stamp made of a DD data block, which holds issuer, type,
 * folio, dates, receiver, amount, a Codigo element and a signing timestamp, plus an FRMT element
 * holding a base64 signature. Fields are filled through setters, or read back from XML by loadXML
 * and setDOMElement. sign serializes the unnamespaced DD tree with the shared static outputter and
 * signs its bytes with SHA1withRSA or SHA1withDSA. verify rebuilds the same string from the
 * current fields and checks it against the Codigo public key. getPDF417 and getDOMElement emit the
 * wrapped result.
 */
package cl.lorrolin.ds;

import com.Ostermiller.util.Base64;

import java.io.IOException;
import java.io.StringReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class Timbre {
	/**
	 * Shared by every instance: genCode and getPDF417 both serialize through it, so changing its
	 * format changes the bytes that sign hashes and verify recomputes.
	 */
	public static XMLOutputter out = new XMLOutputter();

	private Date fechaFirma;
	private String firmaAlg;
	private byte[] firmaValue;
	private Integer folio;
	private String item;
	private String razonSocial;
	private RUT receptor;
	private Integer total;
	private String version;
	/**
	 * sdf handles day-only values (FE) and sdfirma handles second-precision timestamps (TSTED);
	 * strings passed to the String setters must match these patterns or parsing throws
	 * ParseException.
	 */
	private SimpleDateFormat sdf, sdfirma;
	private Date fecha;
	private Codigo codigo;
	private RUT emisor;
	private String razonSocialEmisor;
	private Integer tipo;

	/**
	 * Copies the issuer RUT, razon social and tipo from the codigo, so isCorrespondingCodigo holds
	 * right away; the razon social is assigned directly here, without the 40-character cut that
	 * setRazonSocialEmisor applies.
	 */
	public Timbre(Codigo codigo) {
		this.codigo = codigo;
		this.version = "1.0";
		this.sdf = new SimpleDateFormat("yyyy-MM-dd");
		this.sdfirma = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		this.fecha = new Date();
		this.emisor = codigo.getRutEmisor();
		this.razonSocialEmisor = codigo.getRazonSocial();
		this.tipo = codigo.getTipo();
	}

	/**
	 * Leaves codigo, emisor, receptor and tipo null, so filled() stays false until they are set by
	 * setters or setDOMElement.
	 */
	public Timbre(){
		this.version = "1.0";
		this.sdf = new SimpleDateFormat("yyyy-MM-dd");
		this.sdfirma = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		this.fecha = new Date();
	}
	
	public RUT getEmisor() {
		return emisor;
	}

	public void setEmisor(RUT emisor) {
		this.emisor = emisor;
	}
	
	public void setEmisor (String rut) throws RUTException {
		emisor = new RUT(rut);
	}

	public RUT getReceptor() {
		return receptor;
	}

	public void setReceptor(RUT receptor) {
		this.receptor = receptor;
	}
	
	public void setReceptor (String rut) throws RUTException {
		receptor = new RUT(rut);
	}
	
	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}


	public Integer getFolio() {
		return folio;
	}

	public void setFolio(Integer folio) {
		this.folio = folio;
	}

	public String getRazonSocial() {
		return razonSocial;
	}

	public void setRazonSocial(String razonSocial) {
		// Keeps at most the first 40 characters, e.g. a 45-character name keeps characters 0 to
		// 39; a null argument throws NullPointerException from length().
		if (razonSocial.length() > 40)
			this.razonSocial = razonSocial.substring(0, 40);
		else
			this.razonSocial = razonSocial;
	}
	
	public String getRazonSocialEmisor() {
		return razonSocialEmisor;
	}

	public void setRazonSocialEmisor(String razonSocialE) {
		// Same 40-character cut as setRazonSocial.
		if (razonSocialE.length() > 40)
			this.razonSocialEmisor = razonSocialE.substring(0, 40);
		else
			this.razonSocialEmisor = razonSocialE;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		// Same 40-character cut as setRazonSocial; the item ends up in IT1 only for version "1.0".
		if (item.length() > 40)
			this.item = item.substring(0, 40);
		else
			this.item = item;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	
	public void setFecha(String fecha) throws ParseException {
		this.fecha = sdf.parse(fecha);
	}
	
	public String getFechaAsString(){
		return sdf.format(fecha);		
	}
	
	public Codigo getCodigo() {
		return codigo;
	}

	public void setCodigo(Codigo codigo) {
		this.codigo = codigo;
	}

	public Date getFechaFirma() {
		return fechaFirma;
	}

	public void setFechaFirma(Date fechaFirma) {
		this.fechaFirma = fechaFirma;
	}
	
	public void setFechaFirma(String fechaFirma) throws ParseException{
		this.fechaFirma = sdfirma.parse(fechaFirma);
	}
	
	public String getFechaFirmaAsString(){
		return sdfirma.format(fechaFirma);
	}


	/**
	 * Checks only these six fields; folio, total, item, razonSocial and fechaFirma are not part of
	 * this test.
	 */
	private boolean filled() {
		return (
				(codigo != null) &&
				(emisor != null) &&
				(fecha != null) &&
				(receptor != null) &&
				(version != null) &&
				(tipo != null));
	}

	private boolean signed() throws TimbreException {
		// Also needs an algorithm name and at least one signature byte; firmaAlg and firmaValue
		// are assigned only by sign and setDOMElement.
		return (filled() && (firmaAlg != null) && (firmaValue.length != 0));
	}

	/**
	 * <p>Returns the DD block as an XML string, the data that gets signed.
	 * <p> *NOT* canonicalized
	 */
	
	private String genCode() throws TimbreException, CodigoException {
		// The bytes of this string are what sign signs and verify recomputes, so any change to the
		// order or content of genDOMCode stops existing signatures from verifying.
		return out.outputString(this.genDOMCode());
	}

	/**
	 * <p>Returns the DD element tree without namespace,
	 * some modifications must be done in order
	 * to canonicalize it!
	 */
	
	private Element genDOMCode() throws TimbreException, CodigoException {
		// Child order is RE, TD, F, FE, RR, optional RSR, MNT, optional IT1, the Codigo element,
		// TSTED; the namespaced overload keeps the same order.
		Element e = new Element("DD");
		Element re = new Element ("RE");
		re.addContent(emisor.toString());
		e.addContent(re);
		Element td = new Element("TD");
		td.addContent(this.tipo.toString());
		e.addContent(td);
		Element f = new Element ("F");
		f.addContent(getFolio().toString());
		e.addContent(f);
		Element fe = new Element ("FE");
		fe.addContent(sdf.format(this.getFecha()));
		e.addContent(fe);
		Element rr = new Element ("RR");
		rr.addContent(this.receptor.toString());
		e.addContent(rr);
		// RSR and IT1 are emitted only for version "1.0"; any other version string leaves both
		// out.
		if (this.version.equals("1.0")) {
			Element rsr = new Element ("RSR");
			rsr.addContent(razonSocial);
			e.addContent(rsr);
		}
		Element mnt = new Element ("MNT");
		mnt.addContent(this.getTotal().toString());
		e.addContent(mnt);
		if (this.version.equals("1.0")) {
			Element it1 = new Element ("IT1");
			it1.addContent(this.item);
			e.addContent(it1);
		}
		e.addContent(getCodigo().getPureDOMElement());
		Element tsted = new Element ("TSTED");
		// TSTED sits inside DD, so the signing timestamp is part of the signed bytes.
		tsted.addContent(sdfirma.format(this.getFechaFirma()));
		e.addContent(tsted);
		return e;
	}
	
	private Element genDOMCode(Namespace namespace) throws TimbreException, CodigoException {
		// Mirrors genDOMCode, but puts each element in the given namespace and builds the Codigo
		// child as "CAF" through getDOMElement; only getDOMElement calls it, so it never feeds
		// signing.
		Element e = new Element("DD", namespace);
		Element re = new Element ("RE", namespace);
		re.addContent(this.emisor.toString());
		e.addContent(re);
		Element td = new Element("TD", namespace);
		td.addContent(this.tipo.toString());
		e.addContent(td);
		Element f = new Element ("F", namespace);
		f.addContent(getFolio().toString());
		e.addContent(f);
		Element fe = new Element ("FE", namespace);
		fe.addContent(sdf.format(this.getFecha()));
		e.addContent(fe);
		Element rr = new Element ("RR", namespace);
		rr.addContent(this.receptor.toString());
		e.addContent(rr);
		if (this.version.equals("1.0")) {
			Element rsr = new Element ("RSR", namespace);
			rsr.addContent(this.razonSocial);
			e.addContent(rsr);
		}
		Element mnt = new Element ("MNT", namespace);
		mnt.addContent(this.getTotal().toString());
		e.addContent(mnt);
		if (this.version.equals("1.0")) {
			Element it1 = new Element ("IT1", namespace);
			it1.addContent(this.item);
			e.addContent(it1);
		}
		e.addContent(getCodigo().getDOMElement("CAF", namespace));
		Element tsted = new Element ("TSTED", namespace);
		tsted.addContent(sdfirma.format(this.getFechaFirma()));
		e.addContent(tsted);
		return e;
	}
	
	/**
	 * <p>Returns the TED element tree without namespace,
	 * some modifications must be done in order
	 * to canonicalize it!
	 */
	private Element getPureDOMElement() throws TimbreException, CodigoException {
		// Unlike getDOMElement, this runs no correspondence or signed check before reading
		// firmaAlg and firmaValue.
		Element e = new Element("TED");
		e.addContent(this.genDOMCode());
		Element frmt = new Element ("FRMT");
		frmt.setAttribute("algoritmo", this.firmaAlg);
		frmt.addContent(new String(Base64.encode(this.firmaValue)));
		e.addContent(frmt);
		e.setAttribute("version",this.getVersion());
		return e;
	}
	

	
	/**
	 * <p>Returns the &lt;TED version="..."&gt;....&lt;/TED&gt;
	 * block as a String</p>
	*/
	public String getPDF417() throws TimbreException, CodigoException {
		return out.outputString(getPureDOMElement());
	}

	/**
	 * <p>Returns the signed timbre as an element tree named tagname
	 * in the given namespace, some modifications must be done in order
	 * to canonicalize it!
	 */
	public Element getDOMElement(String tagname, Namespace namespace) throws TimbreException, CodigoException {
		// Correspondence is checked before the signature, so a stamp failing both reports
		// CODIGO_NOT_CORRESPONDING.
		if (!isCorrespondingCodigo()) throw new TimbreException(TimbreException.CODIGO_NOT_CORRESPONDING);
		if (!signed()) throw new TimbreException(TimbreException.NOT_SIGNED);
		Element e = new Element(tagname, namespace);
		e.addContent(this.genDOMCode(namespace));
		Element frmt = new Element ("FRMT", namespace);
		frmt.setAttribute("algoritmo", this.firmaAlg);
		frmt.addContent(new String(Base64.encode(this.firmaValue)));
		e.addContent(frmt);
		e.setAttribute("version",this.getVersion());
		return e;
	}
	
	public void setDOMElement (Element ted) throws TimbreException, CodigoException, ParseException, NoSuchAlgorithmException {
		// Reads the tree in the same order genDOMCode writes it, taking the namespace from the
		// root, so both namespaced and plain documents load; ParseException becomes MALFORMED and
		// RUTException becomes CodigoException.
		try {
			if (ted == null) {
				throw new TimbreException(TimbreException.MALFORMED);
			}
			// Version is read first because it decides whether RSR and IT1 are read below.
			this.setVersion(ted.getAttributeValue("version"));
			Namespace namespace = ted.getNamespace();
			Element dd = ted.getChild("DD", namespace);
			setEmisor(dd.getChildText("RE",namespace));
			setTipo(new Integer(dd.getChildText("TD",namespace)));
			setFolio(new Integer(dd.getChildText("F",namespace)));
			setFecha(dd.getChildText("FE",namespace));
			setReceptor(new RUT(dd.getChildText("RR",namespace)));
			if (this.version.equals("1.0")) {
				setRazonSocial(dd.getChildText("RSR",namespace));
			}
			setTotal(new Integer(dd.getChildText("MNT",namespace)));
			if (this.version.equals("1.0")) {
				setItem(dd.getChildText("IT1",namespace));
			}
			Codigo cod = new Codigo();
			cod.setDOMElement(dd.getChild("CAF",namespace));
			setCodigo(cod);
			setFechaFirma(dd.getChildText("TSTED",namespace));
			Element frmt = ted.getChild("FRMT",namespace);
			// The stored name is the one sign recorded, e.g. "SHA1withRSA", and verify passes it
			// back to Signature.getInstance.
			this.firmaAlg = frmt.getAttributeValue("algoritmo");
			this.firmaValue = Base64.decode(frmt.getText().getBytes());
			
		} catch (ParseException e) {
			throw new TimbreException(TimbreException.MALFORMED);
		} catch (RUTException e) {
			throw new CodigoException("EL RUT esta mal formado");
		}
	}
	
	/**
	 * Picks the scheme from the key algorithm: an RSA key goes straight to SHA1withRSA; a DSA key
	 * must share G, P and Q with the Codigo public key, or CODIGO_NOT_CORRESPONDING is thrown; any
	 * other algorithm gets ALG_NOT_SUPPORTED.
	 */
	public void sign(PrivateKey key)
	throws InvalidKeyException, SignatureException, NoSuchAlgorithmException, TimbreException, CodigoException {
		Signature sig;
		String alg = key.getAlgorithm();

		if (alg.equals("RSA")) {
			sig = Signature.getInstance("SHA1withRSA");
		} else if (alg.equals("DSA")) {
			DSAPrivateKey pkey = (DSAPrivateKey) key;
			if (!pkey.getParams().getG().equals(
					((DSAPublicKey) this.codigo.getPublicKey()).getParams().getG())
					|| !pkey.getParams().getP().equals(
							((DSAPublicKey) codigo.getPublicKey())
							.getParams().getP())
					|| !pkey.getParams().getQ().equals(
							((DSAPublicKey) codigo.getPublicKey())
							.getParams().getQ())) {
				throw new TimbreException(TimbreException.CODIGO_NOT_CORRESPONDING);
			}
			sig = Signature.getInstance("SHA1withDSA");
		} else {
			throw new TimbreException(TimbreException.ALG_NOT_SUPPORTED);
		}
		sig.initSign(key);
		// The timestamp must be set before genCode runs, because TSTED is inside the signed bytes;
		// an existing value is kept, so signing again reuses it.
		if (this.getFechaFirma() == null){
			this.setFechaFirma(new Date());
		}
		// getBytes uses the platform default charset and verify encodes the same way, so non-ASCII
		// names only verify when both sides share that default.
		sig.update(this.genCode().getBytes());
		this.firmaAlg = sig.getAlgorithm();
		this.firmaValue = sig.sign();
	}

	public void loadXML(String source) throws TimbreException, CodigoException, ParseException, NoSuchAlgorithmException, IOException {
		try {
			if (source == null) {
				throw new TimbreException(TimbreException.MALFORMED);
			}
			// DTD validation is off; JDOMException from build becomes MALFORMED, while IOException
			// passes through unchanged.
			SAXBuilder parser = new SAXBuilder();
			parser.setValidation(false);
			// external entities are not resolved
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			StringReader stringReader = new StringReader(source);
			this.setDOMElement(parser.build(stringReader).getRootElement());
		} catch (JDOMException e) {
			throw new TimbreException(TimbreException.MALFORMED);
		}
	}
	
	public boolean verify() throws TimbreException, CodigoException, NoSuchAlgorithmException, InvalidKeyException {
		// The checks run in this order, so an unfilled stamp reports NOT_FILLED even when it is
		// also unsigned.
		if (!this.filled())
			throw new TimbreException(TimbreException.NOT_FILLED);
		if (!this.signed())
			throw new TimbreException(TimbreException.NOT_SIGNED);
		if (!isCorrespondingCodigo())
			throw new TimbreException(TimbreException.CODIGO_NOT_CORRESPONDING);
		// The DD string is rebuilt from the current fields, so any setter call after sign or
		// loadXML changes the bytes and makes the result false; a SignatureException also yields
		// false instead of propagating.
		Signature sig = Signature.getInstance(this.firmaAlg);
		sig.initVerify(this.codigo.getPublicKey());
		try {
			sig.update(this.genCode().getBytes());
			return (sig.verify(this.firmaValue));
		} catch (SignatureException e) {
			return false;
		}
	}
	
	private boolean isCorrespondingCodigo() throws TimbreException {
		// Missing codigo, emisor or tipo, or a codigo without an issuer RUT, counts as not
		// corresponding rather than throwing.
		if (codigo == null || emisor == null || tipo == null)
			return false;
		RUT rutCodigo = codigo.getRutEmisor();
		// RUTs are compared by their toString form; tipo is compared with equals on Integer.
		return rutCodigo != null
				&& rutCodigo.toString().equals(emisor.toString())
				&& tipo.equals(codigo.getTipo());
	}
}
