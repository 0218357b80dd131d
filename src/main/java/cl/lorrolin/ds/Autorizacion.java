package cl.lorrolin.ds;

import com.Ostermiller.util.Base64;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/** Manages the Autorizacion. This includes the caf itself and the the public/private keys needed for each DTE
 *
 */
public class Autorizacion 
{
  /**
   * Raw encoded key bytes as decoded from the XML, kept next to the parsed key objects below.
   */
  private byte[] llavePrivadab;
  private byte[] llavePublicab;
  private Codigo caf = null;
  private PublicKey llavePublica = null;
  private PrivateKey llavePrivada = null;
  
  /** checks if all fields have data
   * @return true if they do, false if they don't
   */
  public boolean filled()
  {
    // Only the parsed objects count; the raw byte arrays are not checked.
    return caf!=null && llavePublica!=null && llavePrivada!=null;
  }

  /** Get the caf
   * @return the caf
   */
  public Codigo getCodigo ()
  {
    return caf;
  }

  /** Set the caf
   * @param caf the caf to set
   */
  public void setCodigo ( Codigo caf )
  {
    this.caf = caf;
  }

  /** Gets the DTE public key
   * @return the llavePublica
   */
  public PublicKey getPublicKey ()
  {
    return llavePublica;
  }

  /** Sets the DTE public key
   * @param llavePublica the llavePublica to set
   */
  public void setPublicKey ( PublicKey llavePublica )
  {
    this.llavePublica = llavePublica;
  }

  /** Gets the DTE private key
   * @return the llavePrivada
   */
  public PrivateKey getPrivateKey ()
  {
    return llavePrivada;
  }

  /** Sets the DTE private key
   * @param llavePrivada the llavePrivada to set
   */
  public void setPrivateKey ( PrivateKey llavePrivada )
  {
    this.llavePrivada = llavePrivada;
  }

  /** Gets the encoded bytes of the private key
   * @return the PKCS#8 encoded private key
   */
  public byte[] getLlavePrivada()
  {
    return llavePrivadab;
  }

  public void setLlavePrivada(byte[] llavePrivadab) 
  {
    this.llavePrivadab = llavePrivadab;
  }
  public byte[] getLlavePublica()
  {
    return llavePublicab;
  }

  public void setLlavePublica(byte[] llavePublicab) 
  {
    this.llavePublicab = llavePublicab;
  }

  /**
   * The string goes to SAXBuilder as a system ID, so it is a path or URI, not XML text. Parse
   * errors become MALFORMED; I/O errors propagate unchanged.
   */
  public void loadXML(String filename) throws CodigoException, InvalidKeySpecException, FileNotFoundException, IOException, NoSuchAlgorithmException  
  {
    try {
      SAXBuilder builder = new SAXBuilder();
      builder.setValidation(false);
      // do not resolve external entities
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Document doc = builder.build(filename);

      setDOMElement(doc.getRootElement());
    }
    catch (JDOMException e) {
      throw new CodigoException(CodigoException.MALFORMED);
    }
  }

  public void loadXML(Document doc) throws CodigoException, InvalidKeySpecException, FileNotFoundException, IOException, NoSuchAlgorithmException  
  {
    setDOMElement(doc.getRootElement());
  }

  public void setDOMElement(Element elem) throws CodigoException, NoSuchAlgorithmException, FileNotFoundException, IOException, InvalidKeySpecException {
    try 
    {
      Codigo caf = new Codigo ();
      // The caf is stored before the keys are parsed, so a later key failure leaves the new caf
      // paired with the previous keys.
      caf.setDOMElement(elem.getChild("CAF"));
      setCodigo(caf);
      
      PrivateKey   priKey;
      // Must run before the "BC" lookup below; adding a provider already registered does nothing,
      // so repeated calls are harmless.
      Security.addProvider(new BouncyCastleProvider());
    
      // strip the PEM header and footer around the base64 private key
      String llaveRes = elem.getChildText("RSASK").trim();
      StringBuffer llaveB64 = new StringBuffer(llaveRes);
      // Fixed counts: 32 characters off the front, then 30 off the end. With 100 trimmed
      // characters, 38 remain. Text shorter than 62 characters makes delete throw, which is
      // reported as MALFORMED.
      llaveB64.delete(0, 32);
      int largo = llaveB64.length();
      llaveB64.delete(largo-30, largo);
      byte[] encoded = Base64.decodeToBytes(llaveB64.toString());
      PKCS8EncodedKeySpec  ks = new PKCS8EncodedKeySpec(encoded);
      KeyFactory kf = KeyFactory.getInstance("RSA", "BC");
      priKey = kf.generatePrivate(ks);
      setLlavePrivada(encoded);
      setPrivateKey(priKey);

      // strip the PEM header and footer around the base64 public key
      String llaveres = elem.getChildText("RSAPUBK").trim();
      StringBuffer llaveB64D = new StringBuffer(llaveres);
      // Same scheme with 27 and 25, applied to the trimmed text. A missing RSAPUBK fails here
      // and is reported as MALFORMED.
      llaveB64D.delete(0, 27);
      largo = llaveB64D.length();
      llaveB64D.delete(largo-25, largo);
      byte[] kv = Base64.decodeToBytes(llaveB64D.toString());
      X509EncodedKeySpec    public_ks = new X509EncodedKeySpec(kv);
      // Uses the default provider, unlike the private key above.
      KeyFactory rsakf = KeyFactory.getInstance("RSA");
      PublicKey publicKey   = rsakf.generatePublic(public_ks);
      setLlavePublica(kv);
      setPublicKey(publicKey);
    }
    catch (CodigoException e) 
    {
      // CAF errors keep only their text; every other failure is wrapped with its cause.
      throw new CodigoException(CodigoException.MALFORMED+" "+e);
    }
    catch (Exception e) 
    {
      throw new CodigoException(CodigoException.MALFORMED, e);
    }
  }
}
