/*
 * Checks that IANUSTask, configured with the rsync-based downloader, reads serialized FormContent
 * objects from a directory and passes each one to the configured processor. The task is given
 * class names for downloader and processor through its parameter map. The recording processor
 * therefore keeps what it receives in a static list that the test can read. Files are written with
 * Java serialization into a temporary folder that stands for the rsync target.
 */
package com.jalnenor.ecim.foundation.business.sbeans.tas.ianus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ianus.webservices.common.FormContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** IANUS task: forms read by the rsync downloader (form classes only) and handed to the processor. */
public class IANUSTaskTest {

  /** Processor recording the forms it is handed. */
  public static class RecordingProcessor extends AbstractFormContentProcessor {
    /**
     * Static because the task builds its own processor instance from the class name. This list is
     * the only way the test can see the forms the task handed over.
     */
    static final List<FormContent> processed = new ArrayList<FormContent>();

    public void initialize(Map pParameters) {
    }

    @Override
    public void process(FormContent pFormContent) {
      processed.add(pFormContent);
    }
  }

  /** Serializable class outside the form content package. */
  static class Foreign implements Serializable {
    private static final long serialVersionUID = 1L;
  }

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Before
  public void reset() {
    // The static list outlives each test, so it is emptied first.
    RecordingProcessor.processed.clear();
  }

  /**
   * A form carries its data in the attributes map: cwid, email and the ianus:locale key.
   */
  private static FormContent form(String pCwid, String pEmail) {
    FormContent form = new FormContent();
    form.getAttributes().put("cwid", pCwid);
    form.getAttributes().put("email", pEmail);
    form.getAttributes().put("ianus:locale", "en_US");
    return form;
  }

  /**
   * Extra arguments are taken as key/value pairs and added over the base settings. An odd count
   * would index past the array end.
   */
  private static Map<String, String> params(String... pExtra) {
    Map<String, String> p = new HashMap<String, String>();
    p.put("authorization", "secret");
    p.put("mandant", "PORTAL1");
    p.put("operation", "lostpwd");
    p.put("maxResultSize", "10");
    p.put("processor", RecordingProcessor.class.getName());
    for (int i = 0; i < pExtra.length; i += 2) p.put(pExtra[i], pExtra[i + 1]);
    return p;
  }

  /**
   * Writes one object with ObjectOutputStream to a file of the given name in the temporary folder.
   */
  private void write(String pName, Object pObject) throws Exception {
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(tmp.getRoot(), pName)))) {
      out.writeObject(pObject);
    }
  }

  @Test
  public void formsFromRsyncedFilesWhichAreRemoved() throws Exception {
    write("one.sfc", form("ABCDE", "a@mail.localhost"));
    write("two.sfc", form("FGHIJ", "f@mail.localhost"));
    // A serializable object that is not a form, written with the same .sfc extension as the real
    // forms.
    write("bad.sfc", new Foreign());
    // A valid form, but with a .txt name.
    write("keep.txt", form("NOPE", "n@mail.localhost"));
    IANUSTask task = new IANUSTask();
    task.initialize(params("downloader", RSyncBasedFormContentDownloader.class.getName(),
        "directory", tmp.getRoot().getAbsolutePath()));
    task.execute();
    // Only the two real forms reach the processor. The foreign object is not accepted, and the
    // .txt file is not read.
    assertEquals(2, RecordingProcessor.processed.size());
    // Read .sfc files are removed, including the rejected one. The .txt file is left in place.
    assertFalse(new File(tmp.getRoot(), "one.sfc").exists());
    assertFalse(new File(tmp.getRoot(), "bad.sfc").exists());
    assertTrue(new File(tmp.getRoot(), "keep.txt").exists());
  }
}
