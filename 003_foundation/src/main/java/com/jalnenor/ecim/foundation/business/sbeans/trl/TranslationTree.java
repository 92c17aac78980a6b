/*
 * Indexes translation DCs by the path mandant, component, JSP name, tag name, language and
 * country. getTranslationDcs narrows the node set one level per call from the root, and at some
 * levels the empty-string key ANY acts as a catch-all entry.
 */
package com.jalnenor.ecim.foundation.business.sbeans.trl;

import com.jalnenor.ecim.foundation.basic.Tree;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC;

import java.util.ArrayList;
import java.util.Collection;

public class TranslationTree extends Tree<String, TranslationsDC> {

  /**
   * A DC stored with an empty component, JSP name or country is reachable from any query value at
   * that level.
   */
  private static final String ANY = "";

  public TranslationTree() {
    super(ANY);
  }

  public void insertNode(TranslationsDC translationsDc) throws SBeanException {
    this.setValue(translationsDc, new String[] { translationsDc.getMandant(),
                                                 translationsDc.getComponent(),
                                                 translationsDc.getJSPName(),
                                                 translationsDc.getTagName(),
                                                 translationsDc.getLanguageCode(),
                                                 translationsDc.getCountryCode() });
  }

  public Collection<TranslationsDC> getTranslationDcs(String mandant, String component, String jspName, String language, String country){
    Collection<TranslationsDC> result = new ArrayList<>();
    Collection<TreeNode> nodeSet = this.getNodeSet(this.getRoot());

    nodeSet = this.getAllSubNodes(nodeSet, new String[] { mandant });
    // Both the exact key and ANY are kept, so specific and generic entries are returned together.
    nodeSet = this.getAllSubNodes(nodeSet, new String[] { component, ANY });
    nodeSet = this.getAllSubNodes(nodeSet, new String[] { jspName, ANY });
    // All tags under the matched pages.
    nodeSet = this.getAllSubNodes(nodeSet, new String[] {  });
    nodeSet = this.getAllSubNodes(nodeSet, new String[] { language });
    // The country level uses getFirstSubNodes with the exact country listed before ANY, unlike the
    // levels above, which keep every match.
    nodeSet = this.getFirstSubNodes(nodeSet, new String[] { country, ANY });


    for (TreeNode node : nodeSet) {
      result.add((TranslationsDC) node.getValue());
    }

    return result;

  }

}
