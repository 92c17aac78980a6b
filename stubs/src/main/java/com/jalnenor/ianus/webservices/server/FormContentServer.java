/*
 * Stand-in for the IANUS SOAP endpoint: hosts FormContentService with Axis 1.4's own
 * SimpleAxisServer at http://localhost:<port>/axis/services/FormContent, with the type mappings
 * the IANUS client (WebServiceBasedFormContentDownloader) registers for FormContent.
 * Start: java ... com.jalnenor.ianus.webservices.server.FormContentServer <port> <authorization> <folder>
 * (the forms submitted on a portal for an operation: <folder>/<portal>/<operation>/*.sfc)
 */
package com.jalnenor.ianus.webservices.server;

import com.jalnenor.ianus.webservices.common.FormContent;

import java.io.File;
import java.net.ServerSocket;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.configuration.BasicServerConfig;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.TypeMappingRegistry;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.MapDeserializerFactory;
import org.apache.axis.encoding.ser.MapSerializerFactory;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

public class FormContentServer
{
    public static final String SERVICE = "FormContent";

    private final SimpleAxisServer cServer = new SimpleAxisServer();
    private final int cPort;

    /**
     * @param pPort port to listen on (0: any free port)
     * @param pNamespace namespace of the FormContent types (the client's "formContent" parameter)
     */
    public FormContentServer(int pPort, String pNamespace) throws Exception
    {
        SOAPService service = new SOAPService(new RPCProvider());
        service.setOption("className", FormContentService.class.getName());
        service.setOption("allowedMethods", "getFormContent");
        TypeMappingRegistry registry = service.getTypeMappingRegistry();
        TypeMapping mapping = registry.getOrMakeTypeMapping("http://schemas.xmlsoap.org/soap/encoding/");
        QName formQName = new QName(pNamespace, "FormContent");
        QName arrayQName = new QName(pNamespace, "ArrayOfFormContent");
        QName mapQName = new QName("http://xml.apache.org/xml-soap", "Map");
        mapping.register(FormContent.class, formQName,
                new BeanSerializerFactory(FormContent.class, formQName), new BeanDeserializerFactory(FormContent.class, formQName));
        mapping.register(Map.class, mapQName,
                new MapSerializerFactory(Map.class, mapQName), new MapDeserializerFactory(Map.class, mapQName));
        mapping.register(FormContent[].class, arrayQName,
                new ArraySerializerFactory(FormContent[].class, arrayQName), new ArrayDeserializerFactory(arrayQName));
        SimpleProvider config = new SimpleProvider(new BasicServerConfig());
        config.deployService(SERVICE, service);
        cServer.setMyConfig(config);
        ServerSocket socket = new ServerSocket(pPort);
        cPort = socket.getLocalPort();
        cServer.setServerSocket(socket);
    }

    public void start() throws Exception
    {
        cServer.start(true);
    }

    public void stop()
    {
        cServer.stop();
    }

    /** The endpoint address for the client's "endpoint" parameter. */
    public String getEndpoint()
    {
        return "http://localhost:" + cPort + "/axis/services/" + SERVICE;
    }

    public static void main(String[] args) throws Exception
    {
        File folder = new File(args.length > 2 ? args[2] : "target/ianus-soap");
        FormContentService.setUp(args.length > 1 ? args[1] : "ianus", folder);
        FormContentServer server = new FormContentServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                "urn:ianus:formcontent");
        server.start();
        System.out.println("IANUS form content service at " + server.getEndpoint() + ", forms from "
                + folder.getAbsolutePath() + "/<portal>/<operation>/*.sfc");
        Thread.currentThread().join();
    }
}
