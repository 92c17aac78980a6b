/*
 * Round-trips data carriers through XML. One test builds a price, a string and a date carrier,
 * writes the list to XML, checks the escaping of the text and reads the XML back. Another checks
 * that broken or unparsable XML raises BasicDCXMLParseException. The last two cover a generated
 * carrier holding a nested date carrier, astral characters, and the DOCTYPE line.
 */
package com.jalnenor.ecim.foundation.basic;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Test;

import com.jalnenor.ecim.foundation.dbx.DCGenTestDC;

public class DataCarrierXmlTest {

    @Test
    public void dataCarriersGoToXmlAndBack() throws Exception {
        BasicDCLogTypePRICE price = new BasicDCLogTypePRICE();
        price.setValue(new BigDecimal("12.50"));
        BasicDCLogTypeSTRING text = new BasicDCLogTypeSTRING();
        // The value holds '<', '&' and double quotes so that all three XML escapes are exercised.
        text.setValue("a<b & \"c\"");
        BasicDCLogTypeDATE day = new BasicDCLogTypeDATE();
        day.setValue(DateTool.parseSQLDate("2024-02-29"));
        ArrayList<BasicDataCarrier> list = new ArrayList<BasicDataCarrier>();
        list.add(price);
        list.add(text);
        list.add(day);

        String xml = BasicDataCarrier.arrayListToXML(list);
        // The XML is the assertion message, so a failure shows what was actually produced.
        assertTrue(xml, xml.contains("<Value>a&lt;b &amp; &quot;c&quot;"));
        ArrayList<BasicDataCarrier> back = BasicDCXMLParser.xmlToDCList(xml);
        assertEquals(3, back.size());
        assertEquals(new BigDecimal("12.50"), ((BasicDCLogTypePRICE) back.get(0)).getValue());
        assertEquals("a<b & \"c\"", ((BasicDCLogTypeSTRING) back.get(1)).getValue());
        assertEquals(DateTool.parseSQLDate("2024-02-29"), DateTool.convertSQLDate(((BasicDCLogTypeDATE) back.get(2)).getValue()));

        // The single-carrier toXML/fromXML path is checked separately from the list path.
        BasicDataCarrier one = BasicDataCarrier.fromXML(price.toXML());
        assertEquals(new BigDecimal("12.50"), ((BasicDCLogTypePRICE) one).getValue());
        assertEquals(3, BasicDataCarrier.arrayListFromXML(xml).size());
    }

    @Test
    public void badXmlIsReported() {
        // The first input is cut off mid-document; the second is well-formed but its Value "zz" is
        // no price. Both must fail the same way.
        String[] bad = { "<AL class=\"java.util.ArrayList\"><broken>",
                "<AL class=\"java.util.ArrayList\"><BasicDCLogTypePRICE class=\"" + BasicDCLogTypePRICE.class.getName() + "\"><Value>zz</Value></BasicDCLogTypePRICE></AL>" };
        for (String xml : bad) {
            try {
                BasicDCXMLParser.xmlToDCList(xml);
                fail(xml);
            } catch (BasicDCXMLParseException expected) {
            }
        }
    }

    @Test
    public void subCarrierFieldsAndAstralCharactersGoToXml() throws Exception {
        DCGenTestDC dc = DCGenTestDC.newInstanceOfDCGenTestDC();
        BasicDCLogTypeDATE day = new BasicDCLogTypeDATE();
        day.setValue(DateTool.parseSQLDate("2024-02-29"));
        dc.setTestDCT(day);
        DCGenTestDC back = (DCGenTestDC) BasicDataCarrier.fromXML(dc.toXML());
        assertEquals(day.getValue(), back.getTestDCT().getValue());
        // The surrogate pair is one code point, 0x1F600, so it becomes a single decimal reference
        // 128512 rather than two references.
        assertEquals("a&#128512;", XMLUtil.asciiToXML("a\uD83D\uDE00"));
    }

    @Test
    public void documentTypeNamesItsDtdAsSystemLiteral() {
        assertEquals("<!DOCTYPE root SYSTEM \"http://localhost/root.dtd\">\n", XMLUtil.documentType("root", "http://localhost/root.dtd"));
    }
}
