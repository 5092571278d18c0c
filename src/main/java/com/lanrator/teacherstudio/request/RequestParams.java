/*
 * Collects one request's inputs. Plain values go into a JSONObject that toJson turns into the
 * single params string ApiClient sends. Files and byte arrays are kept in separate maps keyed by
 * form field name, and ApiClient adds each as its own multipart part. The put methods print and
 * swallow a JSONException rather than throw it, and a repeated key replaces the earlier value in
 * either store.
 */
package com.lanrator.teacherstudio.request;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"UnusedDeclaration"})
public class RequestParams {
    protected final ConcurrentHashMap<String, FilePart> files = new ConcurrentHashMap<String, FilePart>();
    protected final ConcurrentHashMap<String, ByteArrayPart> byteArrays = new ConcurrentHashMap<String, ByteArrayPart>();

    private final JSONObject params = new JSONObject();
    private final JSONArray arrays = new JSONArray();
    
    public JSONObject getParams() {
		return params;
	}

	// putString and putText store values identically; both keep the value as a JSON string.
	public void putString(String key , String value){
    	try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void putArray(String key, JSONArray array) {
        try {
            params.put(key, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    
    public void putText(String key , String value){
    	try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void putInt(String key , int value){
    	try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
  
    public void putLong(String key , long value){
    	try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    public void putBoolean(String key , Boolean value){
    	try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    public void putFloat(String key , Float value){
    	try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    public void putDouble(String key , Double value){
    	try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    // Only the JSON values are serialized, never the file or byte parts. Example: putInt("page",
    // 2) then putString("q", "x") give an object holding page 2 and q "x".
    public String toJson() {
    	return params.toString();
    }

  
    // Throws FileNotFoundException when the file is null or absent at call time. A null paramName
    // is then ignored without error, which also keeps a null key out of the ConcurrentHashMap.
    public void putFile(String paramName, String contentType, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException();
        }
         if (paramName != null) {
            this.files.put(paramName, new FilePart(file, contentType));
        }
    }

    public ConcurrentHashMap<String, FilePart> getFiles() {
        return files;
    }

    public ConcurrentHashMap<String, ByteArrayPart> getByteArrays() {
        return byteArrays;
    }
 

   // Passes a null file name, so the part is sent without one.
   public void putBytes(String key, String contentType, byte[] bytes) {
        putBytes(key, null, contentType, bytes);
    }

    public void putBytes(String key, String fileName, String contentType, byte[] bytes) {
        // A null key, bytes or content type drops the part silently; ConcurrentHashMap would throw
        // on a null key or value.
        if (key != null && bytes != null && contentType != null) {
            this.byteArrays.put(key, new ByteArrayPart(fileName, contentType, bytes));
        }
    }

    // ApiClient turns the file and its content type into a request body, using the form key as the
    // part's file name.
    public static class FilePart {
    	public File file;
    	public String contentType;
    	
        public FilePart(File file, String contentType) {
            this.file = file;
            this.contentType = contentType;
        }

        public File getFile() {
            return file;
        }

        public String getContentType() {
            return contentType;
        }
    }

    // Byte payload with an optional file name and a required content type; ApiClient sends
    // fileName as the part's file name.
    public static class ByteArrayPart {
    	public byte[] bytes;
    	public String fileName;
    	public String contentType;

        public ByteArrayPart(String fileName, String contentType, byte[] bytes) {
            this.bytes = bytes;
            this.fileName = fileName;
            this.contentType = contentType;
        }

        public byte[] getBytes() {
            return bytes;
        }

        public String getFileName() {
            return fileName;
        }

        public String getContentType() {
            return contentType;
        }
    }
}
