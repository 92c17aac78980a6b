package com.jalnenor.ecim.foundation.web.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * <p>
 * A multipart/form-data request, parsed with commons-fileupload. The form fields are served as request parameters
 * (in addition to the parameters of the query string); the uploaded files are served as {@link UploadedFile}s.
 * </p>
 */
public class MultipartRequest extends HttpServletRequestWrapper {

	/** The request as received from the container. */
	private final HttpServletRequest internalRequest;

	/** Parameter name -> String[] (query string parameters first, then form fields). */
	private final Map parameters = new LinkedHashMap();

	/** Form parameter name -> UploadedFile (the last file sent under that name). */
	private final Map files = new LinkedHashMap();

	/**
	 * Parses the multipart request.
	 *
	 * @param request the multipart request.
	 * @param maxLen the maximum size of the request in bytes (-1: no limit).
	 * @param tmpDir the directory for the temporary files.
	 * @param prefix the name prefix of the temporary files.
	 * @param saveToDisk true: every uploaded file is written to a temporary file (see {@link UploadedFile#getFile()});
	 *            false: the files are kept in memory.
	 * @throws Exception if the request could not be read or exceeds maxLen.
	 */
	public MultipartRequest(HttpServletRequest request, int maxLen, String tmpDir, String prefix, boolean saveToDisk)
			throws Exception {
		super(request);
		this.internalRequest = request;

		// The query parameters are copied first, so form fields of the same name are appended
		// after them in the value array.
		Map queryParameters = request.getParameterMap();
		for (Iterator it = queryParameters.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			parameters.put(entry.getKey(), entry.getValue());
		}

		File directory = new File(tmpDir);
		// Items above the default size threshold are buffered in tmpDir whatever saveToDisk says.
		DiskFileItemFactory factory = new DiskFileItemFactory(DiskFileItemFactory.DEFAULT_SIZE_THRESHOLD, directory);
		ServletFileUpload upload = new ServletFileUpload(factory);
		// -1 disables the check; a larger request makes parseRequest throw.
		upload.setSizeMax(maxLen);
		// This encoding decodes the part headers and, below, the form values; UTF-8 is used when
		// the request names no charset.
		upload.setHeaderEncoding(request.getCharacterEncoding() != null ? request.getCharacterEncoding() : "UTF-8");

		List items = upload.parseRequest(request);
		for (Iterator it = items.iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			if (item.isFormField()) {
				addParameter(item.getFieldName(), item.getString(upload.getHeaderEncoding()));
			}
			else if (item.getName() != null && item.getName().length() > 0) {
				File file = null;
				if (saveToDisk) {
					// createTempFile needs a prefix of at least three characters.
					file = File.createTempFile(prefix, ".tmp", directory);
					item.write(file);
				}
				// A later file under the same field name replaces the earlier one.
				files.put(item.getFieldName(), new FileItemUploadedFile(item, file));
			}
		}
	}

	private void addParameter(String name, String value) {
		String[] old = (String[]) parameters.get(name);
		String[] values;
		if (old == null) {
			values = new String[] { value };
		}
		else {
			// For example, ["a"] plus "b" gives ["a", "b"]. A new array always replaces the old
			// one in the map.
			values = new String[old.length + 1];
			System.arraycopy(old, 0, values, 0, old.length);
			values[old.length] = value;
		}
		parameters.put(name, values);
	}

	/**
	 * Returns the request as received from the container.
	 */
	public HttpServletRequest getInternalServletRequest() {
		return internalRequest;
	}

	public String getParameter(String name) {
		String[] values = (String[]) parameters.get(name);
		return (values == null || values.length == 0) ? null : values[0];
	}

	public String[] getParameterValues(String name) {
		return (String[]) parameters.get(name);
	}

	public Enumeration getParameterNames() {
		return Collections.enumeration(new ArrayList(parameters.keySet()));
	}

	public Map getParameterMap() {
		// A copy wrapped as unmodifiable, so callers cannot change the parameter map.
		return Collections.unmodifiableMap(new HashMap(parameters));
	}

	/**
	 * Returns the file sent under the given form parameter name, or null.
	 */
	public UploadedFile getFile(String name) {
		return (UploadedFile) files.get(name);
	}

	/**
	 * An uploaded file held by commons-fileupload (and, if saved to disk, in a temporary file).
	 */
	private static class FileItemUploadedFile extends UploadedFile {
		private final FileItem item;
		private final File file;

		FileItemUploadedFile(FileItem item, File file) {
			// Only the base name is kept: "C:\docs\a.txt" gives "a.txt".
			super(item.getFieldName(), baseName(item.getName()));
			this.item = item;
			this.file = file;
			setContentType(item.getContentType());
			setSize((int) item.getSize());
		}

		private static String baseName(String name) {
			// Some browsers send the full client path.
			int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
			return name.substring(index + 1);
		}

		public File getFile() {
			return file;
		}

		public InputStream getInputStream() throws IOException {
			// The saved file is read when there is one; otherwise the data comes from the item.
			return (file != null) ? new FileInputStream(file) : item.getInputStream();
		}

		public OutputStream getOutputStream() throws IOException {
			return (file != null) ? new FileOutputStream(file) : item.getOutputStream();
		}
	}
}
