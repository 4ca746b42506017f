/*
 * Spring Boot tests for the module service and the parameter helpers. A nested annotated interface
 * with a Dubbo-exported implementation gives the scan something to document and the mock something
 * to call. A throwaway local HTTP server echoes the method, URI and body, so REST mocks can be
 * checked. The last test checks type-name and value conversion directly.
 */
package com.zalmevel.interfaces;

import com.sun.net.httpserver.HttpServer;
import com.zalmevel.interfaces.annotation.Interfaces;
import com.zalmevel.interfaces.api.RemoteOpenApiRpcModuleService;
import com.zalmevel.interfaces.api.entity.DocResult;
import com.zalmevel.interfaces.connect.util.ParamTypeUtil;
import org.apache.dubbo.config.annotation.DubboService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.net.InetSocketAddress;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class InterfacesApplicationTests {
    /**
     * Interface-level annotation: echo inherits module "test" and token "t", so only token "t"
     * sees it.
     */
    @Interfaces(module = "test", token = "t")
    public interface EchoService {
        String echo(String text);

        /**
         * Overrides the interface annotation and puts hello in module "open".
         */
        @Interfaces(module = "open")
        default void hello() {
        }
    }

    @DubboService
    public static class EchoServiceImpl implements EchoService {
        public String echo(String text) {
            return "hi " + text;
        }
    }

    @Autowired
    RemoteOpenApiRpcModuleService service;

    @Test
    void listsWhatTheTokenSees() {
        assertEquals(2, service.getModules().size());
        var test = service.getModules("t").stream().filter(m -> m.getName().equals("test")).findFirst().get();
        var echo = service.getDocs(test.getId(), "t").get(0);
        assertEquals(new DocResult(echo.getId(), test.getId(), "t", "rpc", EchoService.class.getName(), "echo", "java.lang.String"), echo);
        // A doc bound to another token can't be fetched even by its exact id.
        assertNull(service.getDoc(echo.getId(), "x"));
        assertEquals(echo, service.getDoc(echo.getId(), "t"));
    }

    @Test
    void mockCallsRpcAndRest() throws Exception {
        String rpc = "{interfaceType:'rpc',interfaceName:'" + EchoService.class.getName() + "',methodName:'echo',methodParamsType:'String',methodParams:[{text:'x'}]";
        // The short type name String is accepted, and the call reaches EchoServiceImpl.
        assertEquals("hi x", service.mock(rpc + "}"));
        // Hosts under the reserved .invalid domain never resolve, so routing through this proxy
        // must fail.
        assertThrows(Exception.class, () -> service.mock(rpc + ",proxyIp:'x.invalid'}"));
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 means a chunked body of unknown length, ended by close().
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write((exchange.getRequestMethod() + exchange.getRequestURI() + new String(exchange.getRequestBody().readAllBytes())).getBytes());
            exchange.close();
        });
        server.start();
        String rest = "{interfaceType:'rest',interfaceName:'http://127.0.0.1:" + server.getAddress().getPort() + "/',methodParamsType:'Long',methodParams:[{id:'7'}],methodName:";
        // GET sends the parameter as a query string; POST sends it as a JSON body, where the Long
        // type makes id the number 7.
        assertEquals("GET/?id=7", service.mock(rest + "'get'}"));
        assertEquals("POST/{\"id\":7}", service.mock(rest + "'post'}"));
        server.stop(0);
    }

    @Test
    void paramTypeRules() {
        // Covers all three outcomes: already loadable, completed with a package, and left as it
        // is.
        assertArrayEquals(new String[]{"int", "java.util.List", "a.Remote"}, ParamTypeUtil.transParamTypes(new String[]{"int", " List", "a.Remote"}));
        assertEquals("7", ParamTypeUtil.transParamValue("7", "a.Remote"));
    }
}
