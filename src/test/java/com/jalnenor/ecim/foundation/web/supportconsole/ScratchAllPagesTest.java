package com.jalnenor.ecim.foundation.web.supportconsole;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import com.jalnenor.ecim.foundation.basic.ConfigMap;

public class ScratchAllPagesTest {
	@Test
	public void all() throws Exception {
		MockServletContext ctx = new MockServletContext();
		FdtSupportConsoleServlet s = new FdtSupportConsoleServlet();
		s.init(new MockServletConfig(ctx));
		MockHttpServletRequest rq = new MockHttpServletRequest(ctx, "POST", "/SupportConsole");
		rq.addParameter("SupportPassword", "support-local");
		MockHttpServletResponse rs = new MockHttpServletResponse();
		s.service(rq, rs);
		String out = rs.getContentAsString();
		System.out.println("START:\n" + out);
		Matcher m = Pattern.compile("name=\"SPH\" type=\"hidden\" value=\"([0-9a-f]+)\"").matcher(out);
		m.find();
		String sph = m.group(1);
		Properties p = ConfigMap.get().getSubCfg("tecadm", "common");
		Map<String, String> pages = new TreeMap<String, String>();
		for (String k : p.stringPropertyNames()) if (k.contains(".Page.")) pages.put(k, p.getProperty(k).split(",")[0]);
		for (String page : pages.values()) {
			MockHttpServletRequest r = new MockHttpServletRequest(ctx, "POST", "/SupportConsole");
			r.addParameter("SPH", sph);
			r.addParameter("selectedSupportConsolePage", page);
			MockHttpServletResponse o = new MockHttpServletResponse();
			s.service(r, o);
			String t = o.getContentAsString();
			System.out.println("==== " + page + " len=" + t.length() + "\n" + (t.length() > 3000 ? t.substring(0, 1500) + "\n...\n" + t.substring(t.length() - 1500) : t));
		}
	}
}
