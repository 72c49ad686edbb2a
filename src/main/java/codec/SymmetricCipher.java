package codec;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts data with a symmetric cipher. The class also includes
 * hex string decoding/encoding methods needed to encode/decode the bytes.
 */
public class SymmetricCipher {
	  private static String keyString = strings.StringDecoder.decode(new byte[]{}, "");

      private Cipher encryptCipher = null;
      private Cipher decryptCipher = null;

	  public SymmetricCipher() throws Exception {
		  this(keyString);
	  }

      /**
       * Turns a string of hexadecimal digits into an array of bytes.
       * 
       * @param lString String of hexadecimal digits to convert
       * @return Byte array created from the hexadecimal string
       */
      public static byte[] hexToBytes (String lString) throws Exception {
    	  byte[] arrayBytes = lString.getBytes();
	      int len = arrayBytes.length;
	      byte[] byteArray = new byte[len/2];
	      for (int i = 0; i < len; i=i+2) {
	          byte decodedByte =
	            (byte) Integer.parseInt(new String(arrayBytes, i, 2), 16);
	          byteArray[i/2] = decodedByte;
	      }  
	      
	      return byteArray;
      }
      
      /**
       * Turns array of bytes into string representing each byte as unsigned hex number.
       * 
       * @param hash Array of bytes to convert to hex-string
       * @return Generated hex string
       */
      public static String bytesToHex(byte[] hash) throws Exception {
        int len = hash.length;
        StringBuffer buf = new StringBuffer( len * 2 );

        for ( int i = 0; i < len; i++ ) {
            int intVal = hash[i];
            while (intVal < 0)
            	intVal += 256;
            if (intVal < 16)
                buf.append( strings.StringDecoder.decode(new byte[]{}, ""));
            buf.append( Integer.toString(intVal, 16));
        }
        
        return buf.toString();
      }
      
      /**
       * Encrypts the given bytes.
       * 
       * @param aToken Bytes to encrypt
       * @return Encrypted byte array
       */
      public byte[] encrypt(byte[] aToken) throws Exception {
    	  return encryptCipher.doFinal(aToken);
      }
      
      /**
       * Decrypts the given encrypted bytes.
       * 
       * @param aData Byte data to decrypt
       * @return Decrypted byte array
       */
      public byte[] decrypt(byte[] aData) throws Exception {
          synchronized(decryptCipher) {
              return decryptCipher.doFinal(aData);
          }
      }
      
	  public SymmetricCipher(String keyString) throws Exception {
		    Key key = makeKey(keyString.getBytes());
		    
		    encryptCipher = Cipher.getInstance(strings.StringDecoder.decode(new byte[]{}, ""));
		    encryptCipher.init(Cipher.ENCRYPT_MODE, key);
		    
		    decryptCipher = Cipher.getInstance(strings.StringDecoder.decode(new byte[]{}, ""));
		    decryptCipher.init(Cipher.DECRYPT_MODE, key);
	  }
	  
	  public String encryptToHex(String lMesssage) throws Exception {
		  return bytesToHex(encrypt(lMesssage.getBytes()));
	  }
	  
	  public String decryptFromHex(String lHexStream) throws Exception {
		  String ret = "";
		  try {
			  ret = new String(decrypt(hexToBytes(lHexStream)));
		  } catch (Exception anError) { 
			  anError.printStackTrace();
			  strings.StringDecoder.decode(new byte[]{}, "");
			  anError.getMessage();
		  }
		  
		  return ret;
	  }
		  
	  private Key makeKey(byte[] inputKey) throws Exception {
		    byte[] actualKey = new byte[8];
		    for(int count = 0; count < inputKey.length && count < 8; count++) {
		    	actualKey[count] = inputKey[count];
		    }
		    
		    Key key = new SecretKeySpec(actualKey, strings.StringDecoder.decode(new byte[]{}, ""));
		    return key;
	  }

}
