package cl.lorrolin.ds;

import com.Ostermiller.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Class to manage a CAF
 */
public class Codigo
{
  /**
   * Shared by all instances. Its output for the DA element is what sign and verify hash, so
   * changing its format changes what signatures cover.
   */
  public static XMLOutputter out = new XMLOutputter();
  private String firmaAlg;
  private byte[] firmaValue;
  private String version = "1.0";
  private RUT rutEmisor;
  private String razonSocial;
  private Integer tipo;
  /**
   * SimpleDateFormat is not thread-safe, so one Codigo must not handle dates from several threads
   * at once. The date defaults to creation time.
   */
  private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
  private Date fecha = new Date();
  private Integer inicio;
  private Integer fin;
  private PublicKey llave;
  /**
   * Base64 text exactly as read by DOMToKey; keyToDOM writes these back instead of re-encoding the
   * key.
   */
  private String rsaM;
  private String rsaE;
  private String dsaY;
  private String dsaP;
  private String dsaQ;
  private String dsaG;
  private String xml;
  private Integer idk;

  /** Returns the version of the CAF format being used
   * @return the version
   */
  public String getVersion()
  {
    return version;
  }

  /** Sets the version of the CAF format being used
   * @param version the version to set
   */
  public void setVersion(String version)
  {
    this.version = version;
  }

  /** Returns the Caf's company's RUT  
   * @return the rutEmisor
   */
  public RUT getRutEmisor()
  {
    return rutEmisor;
  }

  /** Sets the Caf's company's RUT
   * @param rutEmisor the rutEmisor to set
   */		
  public void setRutEmisor(RUT rutEmisor)
  {
    this.rutEmisor = rutEmisor;
  }
  /** Returns the Caf's company's name  
   * @return the razonSocial
   */
  public String getRazonSocial()
  {
    return razonSocial;
  }
  /** Sets the Caf's company's name
   * @param razonSocial the razonSocial to set
   */
  public void setRazonSocial(String razonSocial)
  {
    // Names longer than 40 characters are cut to the first 40; null throws NullPointerException.
    if (razonSocial.length() >  40)
      this.razonSocial = razonSocial.substring(0, 40);
    else
      this.razonSocial = razonSocial;
  }
  /** Sets the Caf's company's RUT
   * @param rutEmisor the rutEmisor to set
   * @throws RUTException 
   */
  public void setRutEmisor(String rutEmisor) throws RUTException
  {
    this.rutEmisor = new RUT(rutEmisor);
  }

  /** Returns the emission date for the CAF as a String
   * The format is yyyy-MM-dd for ej: 2004-12-31
   * @return the fecha
   */
  public String getFechaAsString()
  {
    return sdf.format(fecha);
  }

  /** Returns the raw emission date for the CAF
   * @return the fecha
   */
  public Date getFecha()
  {
    return fecha;
  }

  /** Sets the emission date for the CAF
   * @param fecha the fecha to set
   */
  public void setFecha(Date fecha)
  {
    this.fecha = fecha;
  }

  /** Sets the emission date for the CAF
   * @param fecha the fecha to set
   * @throws ParseException 
   */
  public void setFecha(String fecha) throws ParseException
  {
    this.fecha = sdf.parse(fecha);
  }

  /** Gets the document Type
   * @return The caf's document type
   */
  public Integer getTipo()
  {
    return tipo;
  }
  /** Sets the document Type
   * @param tipo the CAF's document type
   */
  public void setTipo(Integer tipo)
  {
    this.tipo = tipo;
  }
  /** Gets the CAF beginning number
   * @return the inicio
   */
  public Integer getInicio()
  {
    return inicio;
  }
  /** Sets the CAF beginning number
   * @param inicio the inicio to set
   */
  public void setInicio(Integer inicio)
  {
    this.inicio = inicio;
  }

  /** Gets the CAF ending number
   * @return the fin
   */
  public Integer getFinal()
  {
    return fin;
  }
  /** Sets the CAF ending number
   * @param fin the fin to set
   */
  public void setFinal(Integer fin)
  {
    this.fin = fin;
  }
  /** Gets the id of the key to use
   * @return the idk
   */
  public Integer getIdk ()
  {
    return idk;
  }
  /**
   * @param idk the idk to set
   */
  public void setIdk ( Integer idk )
  {
    this.idk = idk;
  }
  /** Gets the RSA or DSA public key
   * @return the llave
   */
  public PublicKey getPublicKey()
  {
    return llave;
  }
  /** Sets the RSA or DSA public key
   * @param llave the llave to set
   */
  private void setPublicKey(PublicKey llave)
  {
    this.llave = llave;
  }
  /**
   * Sets the key object and the M/E or Y/P/Q/G text that keyToDOM writes.
   */
  public void setPublicKey ( X509Certificate cert )
  {
    this.llave = cert.getPublicKey();
    if (llave instanceof RSAPublicKey)
    {
      this.rsaM = toBase64(((RSAPublicKey)llave).getModulus());
      this.rsaE = toBase64(((RSAPublicKey)llave).getPublicExponent());
    }
    else if (llave instanceof DSAPublicKey)
    {
      DSAParams params = ((DSAPublicKey)llave).getParams();
      this.dsaY = toBase64(((DSAPublicKey)llave).getY());
      this.dsaP = toBase64(params.getP());
      this.dsaQ = toBase64(params.getQ());
      this.dsaG = toBase64(params.getG());
    }
  }

  private static String toBase64(BigInteger value)
  {
    return new String(Base64.encode(value.toByteArray()));
  }
  /** Checks the signature on the CAF
   * @return True if the signature is valid, false otherwise
   * @param key the public key to use to verify the signature
   * @throws CodigoException if the caf is not completely filled or it is not signed
   */
  public boolean verify(PublicKey key) throws CodigoException
  {
    // Checked before the signature, so an incomplete CAF throws instead of returning false.
    if (!filled())
      throw new CodigoException(CodigoException.NOT_FILLED);
    if (!signed())
      throw new CodigoException(CodigoException.NOT_SIGNED);

    try
    {
      Signature sig = Signature.getInstance(firmaAlg);

      sig.initVerify(key);

      try
      {
        // Rebuilds the DA text and hashes it, so the result holds only if this rebuild matches,
        // byte for byte, what was signed. genCode emits RS for every version except "0.1", and
        // the text is hashed as ISO-8859-1, the CAF's charset.
        sig.update(genCode().getBytes(Charset.forName("ISO-8859-1")));
        return sig.verify(firmaValue);
      } 
      catch (SignatureException e) 
      {
        // A malformed signature value counts as invalid rather than as an error.
        return false;
      }
    }
    catch (InvalidKeyException e)
    {
      throw new CodigoException(e);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new CodigoException(e);
    }
  }

  public boolean verify(X509Certificate cert) throws CodigoException
  {
    return verify(cert.getPublicKey());
  }

  /**
   * The argument goes to SAXBuilder as a system ID, so it must be a path or URI, not XML text.
   * Null is rejected as MALFORMED.
   */
  public void loadXML(String xml) throws CodigoException, NoSuchAlgorithmException, IOException 
  {
    if ( xml==null )
      throw new CodigoException(CodigoException.MALFORMED);

    try 
    {
      SAXBuilder builder = new SAXBuilder(false);
      // do not resolve external entities
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Document doc = builder.build(xml);
      setDOMElement(doc.getRootElement());

    }
    catch (JDOMException e) 
    {
      throw new CodigoException(CodigoException.MALFORMED);
    }
  }

  public void setDOMElement(Element elem) throws CodigoException, NoSuchAlgorithmException 
  {
    try 
    {
      // if the element is not a CAF then we process each of its CAF children
      if (elem.getName().compareTo("CAF")!=0)
      {
        List lista = elem.getChildren("CAF");
        for (Iterator it=lista.iterator(); it.hasNext(); )
        {
          Element e = (Element)it.next();
          setVersion(e.getAttributeValue("version"));
          // Missing FRMA, DA children or attributes raise NullPointerException, and non-numeric
          // TD, D, H or IDK raise NumberFormatException; neither becomes a CodigoException.
          Element frma = e.getChild("FRMA");
          firmaAlg = frma.getAttributeValue("algoritmo");
          firmaValue = Base64.decode(frma.getText().getBytes());
          Iterator dAit = e.getChildren("DA").iterator();
          // Only the first DA is read; without one, only version and signature are updated.
          if (dAit.hasNext())
          {
            Element mpcElem = (Element)dAit.next();

            // Version "0.1" has no RS, and filled() does not require it there.
            if (!version.equals("0.1"))
              setRazonSocial(mpcElem.getChild("RS").getText());
            setRutEmisor(new RUT(mpcElem.getChild("RE").getText()));
            setTipo(new Integer(mpcElem.getChild("TD").getText()));
            setFecha(mpcElem.getChild("FA").getText());
            // RSA wins if both are present; with neither, the previous key stays.
            if ( mpcElem.getChild("RSAPK")!=null )
              setPublicKey(DOMToKey(mpcElem.getChild("RSAPK")));
            else if ( mpcElem.getChild("DSAPK")!=null )
              setPublicKey(DOMToKey(mpcElem.getChild("DSAPK")));

            Element rng = mpcElem.getChild("RNG");
            setInicio(new Integer(rng.getChild("D").getText()));
            setFinal(new Integer(rng.getChild("H").getText()));

            setIdk(new Integer(mpcElem.getChild("IDK").getText()));
          }
        }
      }
      else
      {
        setVersion(elem.getAttributeValue("version"));
        Element frma = elem.getChild("FRMA");
        firmaAlg = frma.getAttributeValue("algoritmo");
        firmaValue = Base64.decode(frma.getText().getBytes());
        Iterator dAit = elem.getChildren("DA").iterator();
        if (dAit.hasNext())
        {
          Element mpcElem = (Element)dAit.next();

          if (!version.equals("0.1"))
            setRazonSocial(mpcElem.getChild("RS").getText());
          setRutEmisor(new RUT(mpcElem.getChild("RE").getText()));
          setTipo(new Integer(mpcElem.getChild("TD").getText()));
          setFecha(mpcElem.getChild("FA").getText());
          if ( mpcElem.getChild("RSAPK")!=null )
            setPublicKey(DOMToKey(mpcElem.getChild("RSAPK")));
          else if ( mpcElem.getChild("DSAPK")!=null )
            setPublicKey(DOMToKey(mpcElem.getChild("DSAPK")));

          Element rng = mpcElem.getChild("RNG");
          setInicio(new Integer(rng.getChild("D").getText()));
          setFinal(new Integer(rng.getChild("H").getText()));

          setIdk(new Integer(mpcElem.getChild("IDK").getText()));
        }
      }
    }
    catch (ParseException e) 
    {
      throw new CodigoException(CodigoException.MALFORMED+" "+e);
    }
    catch (RUTException e) 
    {
      // The original RUT message is replaced by this fixed text.
      throw new CodigoException("EL RUT esta mal formado");
    }
  }

  /**
   * @return the DA section of the caf serialized as XML
   * @throws CodigoException if the key algorithm is not supported
   */
  private String genCode() throws CodigoException 
  {
    return out.outputString(genDOMCode());
  }

  /**
   * Child order RE, RS, TD, RNG(D, H), FA, key, IDK is part of the signed content; reordering
   * makes existing signatures fail verify.
   */
  private Element genDOMCode() throws CodigoException 
  {
    Element da = new Element("DA");
    Element re = new Element("RE");
    re.addContent(rutEmisor.toString());
    da.addContent(re);
    if (!version.equals("0.1"))
    {
      Element rs = new Element("RS");
      rs.addContent(razonSocial);
      da.addContent(rs);
    }
    Element td = new Element("TD");
    td.addContent(tipo.toString());
    da.addContent(td);
    Element rng = new Element("RNG");
    Element d = new Element("D");
    d.addContent(getInicio().toString());
    Element h = new Element("H");
    h.addContent(getFinal().toString());
    rng.addContent(d);
    rng.addContent(h);
    da.addContent(rng);
    Element fa = new Element("FA");
    fa.addContent(sdf.format(getFecha()));
    da.addContent(fa);

    da.addContent(keyToDOM(llave));
    Element idk = new Element("IDK");
    idk.addContent(this.idk.toString());
    da.addContent(idk);

    return da;
  }

  /**
   * Checks filled() before building, unlike the plain variant. RS is included for any version
   * other than "0.1".
   */
  private Element genDOMCode(Namespace ns) throws CodigoException 
  {
    if (!filled())
      throw new CodigoException(CodigoException.NOT_FILLED);

    Element da = new Element("DA", ns);
    Element re = new Element("RE", ns);
    re.addContent(rutEmisor.toString());
    da.addContent(re);
    if (!version.equals("0.1"))
    {
      Element rs = new Element("RS", ns);
      rs.addContent(razonSocial);
      da.addContent(rs);
    }
    Element td = new Element("TD", ns);
    td.addContent(tipo.toString());
    da.addContent(td);
    Element rng = new Element("RNG", ns);
    Element d = new Element("D", ns);
    d.addContent(getInicio().toString());
    Element h = new Element("H", ns);
    h.addContent(getFinal().toString());
    rng.addContent(d);
    rng.addContent(h);
    da.addContent(rng);
    Element fa = new Element("FA", ns);
    fa.addContent(sdf.format(getFecha()));
    da.addContent(fa);

    da.addContent(keyToDOM(llave,ns));

    Element idk = new Element("IDK", ns);
    idk.addContent(this.idk.toString());
    da.addContent(idk);

    return da;
  }

  /**
   * Writes the stored Base64 strings, not values taken from llave; the key only selects RSA or
   * DSA.
   */
  private Element keyToDOM(PublicKey llave) throws CodigoException 
  {
    String algoritmo = llave.getAlgorithm();

    if (algoritmo.equals("RSA")) 
    {
      Element rsaPK = new Element("RSAPK");
      Element eM = new Element("M");
      eM.addContent(this.rsaM);
      Element eE = new Element("E"); 
      eE.addContent(this.rsaE);

      rsaPK.addContent(eM);
      rsaPK.addContent(eE);

      return rsaPK;
    }
    else
    if (algoritmo.equals("DSA")) 
    {
      Element dsaPK = new Element("DSAPK");
      Element eY = new Element("Y");
      eY.addContent(this.dsaY);
      Element eP = new Element("P");
      eP.addContent(this.dsaP);
      Element eQ = new Element("Q");
      eQ.addContent(this.dsaQ);
      Element eG = new Element("G");
      eG.addContent(this.dsaG);
      // Output order is P, Q, G, Y, whatever order the elements were created in.
      dsaPK.addContent(eP);
      dsaPK.addContent(eQ);
      dsaPK.addContent(eG);
      dsaPK.addContent(eY);

      return dsaPK;
    }
    else
      throw new CodigoException(CodigoException.ALG_NOT_SUPPORTED);
  }

  private Element keyToDOM(PublicKey llave, Namespace ns) throws CodigoException 
  {
    String algoritmo = llave.getAlgorithm();

    if (algoritmo.equals("RSA")) 
    {
      Element rsaPK = new Element("RSAPK", ns);
      Element eM = new Element("M", ns);
      eM.addContent(this.rsaM);
      Element eE = new Element("E", ns); 
      eE.addContent(this.rsaE);

      rsaPK.addContent(eM);
      rsaPK.addContent(eE);

      return rsaPK;
    }
    else
    if (algoritmo.equals("DSA")) 
    {
      Element dsaPK = new Element("DSAPK", ns);
      Element eY = new Element("Y", ns);
      eY.addContent(this.dsaY);
      Element eP = new Element("P", ns);
      eP.addContent(this.dsaP);
      Element eQ = new Element("Q", ns);
      eQ.addContent(this.dsaQ);
      Element eG = new Element("G", ns);
      eG.addContent(this.dsaG);
      dsaPK.addContent(eP);
      dsaPK.addContent(eQ);
      dsaPK.addContent(eG);
      dsaPK.addContent(eY);

      return dsaPK;
    }
    else
      throw new CodigoException(CodigoException.ALG_NOT_SUPPORTED);
  }

  /**
   * Also stores each component's Base64 text for keyToDOM. Each value is read as an unsigned
   * big-endian integer.
   */
  private PublicKey DOMToKey ( Element mpckElem ) throws CodigoException, NoSuchAlgorithmException 
  {
    PublicKey llave;
    try 
    {
      String name = mpckElem.getName();
      if (name.equals("RSAPK")) 
      {
        this.rsaM = mpckElem.getChild("M").getText();
        BigInteger m = new BigInteger(1, Base64.decode(this.rsaM.getBytes()));
        this.rsaE = mpckElem.getChild("E").getText();
        BigInteger e = new BigInteger(1, Base64.decode(this.rsaE.getBytes()));
        llave = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(m, e));
      }
      else
      if (name.equals("DSAPK")) 
      {
        this.dsaY =  mpckElem.getChildText("Y");
        BigInteger y = new BigInteger(1, Base64.decode(this.dsaY.getBytes()));
        this.dsaP =  mpckElem.getChildText("P");
        BigInteger p = new BigInteger(1, Base64.decode(this.dsaP.getBytes()));
        this.dsaQ =  mpckElem.getChildText("Q");
        BigInteger q = new BigInteger(1, Base64.decode(this.dsaQ.getBytes()));
        this.dsaG =  mpckElem.getChildText("G");
        BigInteger g = new BigInteger(1, Base64.decode(this.dsaG.getBytes()));
        llave = KeyFactory.getInstance("DSA").generatePublic(new DSAPublicKeySpec(y, p, q, g));
      }
      else 
      {
        throw new CodigoException(CodigoException.ALG_NOT_SUPPORTED);
      }
    }
    catch(NoSuchElementException e) 
    {
      throw new CodigoException(CodigoException.MALFORMED);
    }
    catch(InvalidKeySpecException e) 
    {
      throw new CodigoException(CodigoException.MALFORMED);
    }
    return llave;
  }

  /** Takes the CAF and signs it with the given key
   * @param key the key to use to sign the CAF
   */
  public void sign(PrivateKey key) throws CodigoException
  {
    try {
      Signature signature;

      // Only RSA and DSA keys are accepted, always with SHA-1.
      if (key.getAlgorithm().equals("RSA"))
        signature = Signature.getInstance("SHA1withRSA");
      else
      if (key.getAlgorithm().equals("DSA"))
        signature = Signature.getInstance("SHA1withDSA");
      else
        throw new CodigoException(CodigoException.ALG_NOT_SUPPORTED);

      // Does not check filled(); a null field read by genCode fails with NullPointerException.
      signature.initSign(key);
      signature.update(genCode().getBytes(Charset.forName("ISO-8859-1")));

      // Taken from the Signature object so verify requests the same algorithm name.
      firmaAlg = signature.getAlgorithm();
      firmaValue = signature.sign();
    }
    catch (SignatureException e) {
      throw new CodigoException(e);
    }
    catch (InvalidKeyException e) {
      throw new CodigoException(e);
    }
    catch (NoSuchAlgorithmException e) {
      throw new CodigoException(e);
    }
  }

  /**
   * Unlike getDOMElement, checks neither filled() nor signed().
   */
  protected Element getPureDOMElement() throws CodigoException 
  {
    Element elem = new Element("CAF");
    elem.addContent(genDOMCode());
    Element frma = new Element("FRMA");
    frma.setAttribute("algoritmo", firmaAlg);
    frma.addContent(new String(Base64.encode(firmaValue)));
    elem.addContent(frma);
    elem.setAttribute("version", getVersion());
    return elem;
  }

  public Element getDOMElement(String tag, Namespace ns) throws CodigoException 
  {
    // Signing is checked here; genDOMCode(ns) then checks completeness.
    if (!signed()) 
      throw new CodigoException(CodigoException.NOT_SIGNED);
    Element elem = new Element(tag, ns);
    elem.addContent(genDOMCode(ns));
    Element frma = new Element("FRMA", ns);
    frma.setAttribute("algoritmo", firmaAlg);
    frma.addContent(new String(Base64.encode(firmaValue)));
    elem.addContent(frma);
    elem.setAttribute("version", getVersion());
    return elem;
  }
  /**
   * Returns the stored XML of the caf
   * @return the xml
   */
  public String getXml() 
  {
    return xml;
  }
  public void setXml(String xml) 
  {
    this.xml = xml;
  }
  /** Checks if all the fields of the CAF have data
   * @return true if they do, false if they don't
   */
  public boolean filled()
  {  
    // razonSocial is required except in version "0.1". A null version returns false before equals
    // is reached.
    return   version!=null && rutEmisor!=null && tipo!=null && fecha!=null && inicio!=null && fin!=null
          && llave!=null && idk!=null && (version.equals("0.1") || razonSocial!=null);
  }

  /** Checks if the CAF has a signature
   * @return true if it does, false if it doesn't
   */
  public boolean signed()
  {
    // Only presence is checked, not validity; see verify.
    return firmaAlg!=null && firmaValue!=null;
  }
}
