package com.jalnenor.ecim.foundation.basic;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Template to export an Image. ImageStorePath should be an absolute filename.
 * 
 * @see Template
 * 
 */
public abstract class ImageTemplate extends Template {
  
  private static final long serialVersionUID = -1736376340573571202L;

  /**
   * Image Path to store loaded images
   */
  protected String imageStorePath;
  
  /**
   * Image Path for links. Can be different when imagepath is mapped
   */
  protected String imageLinkPath;

  /**
   * @param imgStorePath Image path for storage
   * @param imgLinkPath Empty or path for links to image for output
   * @param ht stringpairs for filename-template
   * @param rp pass on to template
   * @param htrp pass on to template
   */
  public ImageTemplate(String imgStorePath, // path for storaging exported image file
      String imgLinkPath, // path for absolute links to exported image file
      Hashtable ht, // hashtable with char-representation-pairs
      TemplateStringReplacer rp,
      TemplateStringReplacer htrp
  ) {
    // The link path, empty if null, becomes the template text. The table is cloned so that later
    // expansion does not change the caller's map.
    super(imgLinkPath == null ? "" : imgLinkPath, ht == null ? null : (Hashtable) ht.clone(), rp, htrp);
    imageLinkPath = imgLinkPath;
    imageStorePath = imgStorePath;
  }

  public ImageTemplate(String imgStorePath, String imgLinkPath, Hashtable ht, TemplateStringReplacer htrp) {
    this(imgStorePath, imgLinkPath, ht, null, htrp);
  }

  public ImageTemplate(String imgStorePath, String imgLinkPath, Hashtable ht) {
    this(imgStorePath, imgLinkPath, ht, null, null);
  }

  public ImageTemplate(String imgStorePath, String imgLinkPath, TemplateStringReplacer rp) {
    this(imgStorePath, imgLinkPath, null, rp, null);
  }

  protected abstract void fillHashTable();

  /**
   * returns key for identifing this image uniqually in vm (to avoid multiple
   * export/load/..)
   */
  protected abstract String getCacheKey(String path);

  /**
   * loads the image data, null if there is no image to export
   */
  protected abstract byte[] loadImage();

  protected boolean exportImage(TemplateStringReplacer escRepl) {
    // Expands the store path with the same replacement pairs to get the target filename.
    String path = (new Template(imageStorePath, templates)).expand(); // templates
                                                                      // should
                                                                      // allways
                                                                      // be
                                                                      // initiated
                                                                      // here
                                                                      // !!
    String key = getCacheKey(path);
    byte[] image = null;
    if (key == null) return false;
    // The cache is static and shared across the VM, so each key is exported at most once. A TRUE
    // placeholder is stored first, so a repeated lookup during loading already sees a value.
    boolean firstExport = !cache.containsKey(key);
    if (firstExport) {
      cache.put(key, new Boolean(true));
      try {
        image = loadImage();
        if (image != null) {
          if (path.length() == 0) {
            Dbg.get().println(3, this, null, "Couldn't store exported image, filename is empty!");
          } else {
            path = IOTools.getFilePath(path);
            // Parent directories are created only when a separator appears after position 0.
            int dirIdx = path.lastIndexOf((new Character(File.separatorChar)).toString());
            if (dirIdx > 0) {
              IOTools.createPath(path.substring(0, dirIdx));
            }
            IOTools.writeFile(path, image);
          }
        }
        // Records the real result, so later calls return false with no reload when there was no
        // image.
        cache.put(key, new Boolean(image != null));
        return image != null;
      } catch (IOException e) {
        // A failed write is recorded as false, so the export is not tried again.
        cache.put(key, new Boolean(false));
        throw new NestingRuntimeException("Couldn't store Image at '" + path + "' !", e);
      }
    } else {
      return ((Boolean) cache.get(key)).booleanValue();
    }
  }

  public String expand(TemplateStringReplacer escapeReplacer) {
    try {
      // A null cache key for "" means this template has no image at all.
      if (getCacheKey("") == null) return "";
      boolean avail = !(imageStorePath == null || imageLinkPath == null);
      // Without both paths no export happens, and the image counts as available.
      avail = avail ? exportImage(escapeReplacer) : true;
      if (!avail && imageIsNullTemplate != null) {
        return imageIsNullTemplate.expand(escapeReplacer);
      }
      return super.expand(escapeReplacer);
    } catch (RuntimeException r) {
      // When RUNTIMEEX is set, errors are logged and that text is shown in place of the image.
      if (RUNTIMEEX == null) throw r;
      Dbg.get().printException(this, null, r);
      return RUNTIMEEX;
    }
  }

  public String[] expandForTemplate() {
    try {
      if (getCacheKey("") == null) return new String[] { "" };
      boolean avail = !(imageStorePath == null || imageLinkPath == null);
      avail = avail ? exportImage(null) : true;
      if (!avail && imageIsNullTemplate != null) {
        return imageIsNullTemplate.expandForTemplate();
      }
      return super.expandForTemplate();
    } catch (RuntimeException r) {
      if (RUNTIMEEX == null) throw r;
      Dbg.get().printException(this, null, r);
      return new String[] { RUNTIMEEX, "" };
    }
  }

  protected static Hashtable cache = new Hashtable(5);

  /**
   * Template to be used if expand finds no image to export.
   */
  public static Template imageIsNullTemplate = null;

}
