/*
 * Exposes remote service consumers through one HTTP endpoint. Each request names a service; its
 * bean and method are looked up, arguments are built from the request, and the method's result is
 * returned as the response body. setApplicationContext must run first: it collects consumer beans
 * declared in proxy-remote-consumer.xml and fills beanStore from the entries in init.json. invoke
 * then resolves parameter names once through RemoteInvokeService. It converts simple parameters
 * from request parameters, reads other parameters from a JSON body or binds them from form fields,
 * and calls the method reflectively.
 */
package com.evberia.qghb.lyhzq.webtier;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.haotian.remote.ProxyXmlWebApplicationContext;
import com.haotian.remote.RemoteInvokeService;
import com.haotian.remote.RemoteInvokeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/")
public class RestController implements ApplicationContextAware {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Keyed by the "service" value from init.json; written only during setApplicationContext,
     * afterwards only read by invoke.
     */
    private Map<String, InvokeInfo> beanStore = new HashMap<String, InvokeInfo>();
    /**
     * Each request thread gets its own ObjectMapper, created on first use.
     */
    private final ThreadLocal<ObjectMapper> objectMapperThreadLocal = new ThreadLocal<ObjectMapper>() {
        protected ObjectMapper initialValue() {
            return new ObjectMapper();
        }
    };
    /**
     * Injected through the setter; invoke needs it to supply parameter names on the first call for
     * each service.
     */
    private RemoteInvokeService remoteInvokeService;

    /**
     * Accepts types that can be built from a single request parameter string; Void is included and
     * always yields a null argument.
     */
    private boolean isPrimitiveWrapper(Class<?> paramType) {
        if (isVoidType(paramType)) return true;
        if (isShortType(paramType)) return true;
        if (isIntegerType(paramType)) return true;
        if (isLongType(paramType)) return true;
        if (isBooleanType(paramType)) return true;
        if (isFloatType(paramType)) return true;
        if (isDoubleType(paramType)) return true;
        if (isStringType(paramType)) return true;
        return false;
    }

    private boolean isStringType(Class<?> paramType) {
        return String.class == paramType;
    }

    private boolean isDoubleType(Class<?> paramType) {
        // Comparing names ignoring case also accepts the primitive class, whose name is "double",
        // so both double and Double count.
        return Double.class == paramType || Double.class.getSimpleName().equalsIgnoreCase(paramType.getName());
    }

    private boolean isFloatType(Class<?> paramType) {
        return Float.class == paramType || Float.class.getSimpleName().equalsIgnoreCase(paramType.getName());
    }

    private boolean isBooleanType(Class<?> paramType) {
        return Boolean.class == paramType || Boolean.class.getSimpleName().equalsIgnoreCase(paramType.getName());
    }

    private boolean isLongType(Class<?> paramType) {
        return Long.class == paramType || Long.class.getSimpleName().equalsIgnoreCase(paramType.getName());
    }

    private boolean isIntegerType(Class<?> paramType) {
        // The primitive name "int" does not equal "Integer" ignoring case, so it is matched
        // literally here.
        return Integer.class == paramType || "int".equals(paramType.getName());
    }

    private boolean isShortType(Class<?> paramType) {
        return Short.class == paramType || Short.class.getSimpleName().equalsIgnoreCase(paramType.getName());
    }

    private boolean isVoidType(Class<?> paramType) {
        // The primitive void class is named "void", which also matches this check.
        return Void.class == paramType || Void.class.getSimpleName().equalsIgnoreCase(paramType.getName());
    }

    @RequestMapping("invoke")
    @ResponseBody
    public Object invoke(HttpServletRequest request, String service) {
        Object result = null;

        // service must be a key loaded from init.json.
        InvokeInfo invokeInfo = beanStore.get(service);

        Method method = invokeInfo.getMethod();

        // Names are resolved lazily. If the remote service returns none, or a count that differs
        // from the method's arity, parsed stays false and the lookup is retried on the next
        // request.
        if (!invokeInfo.isParsed()) {
            String[] parameterNames = remoteInvokeService.getParameterNames(invokeInfo.getRemoteInvokeKey());
            if (parameterNames != null && parameterNames.length == invokeInfo.getParamInfoList().size()) {
                List<ParamInfo> paramInfoList = invokeInfo.getParamInfoList();
                // Index i of the names and of the method's parameter types refers to the same
                // parameter, so both are written to the same descriptor.
                Class<?>[] parameterTypes = method.getParameterTypes();
                for (int i = 0; i < parameterNames.length; i++) {
                    ParamInfo paramInfo = paramInfoList.get(i);
                    paramInfo.setParamName(parameterNames[i]);
                    paramInfo.setParamType(parameterTypes[i]);
                }
                invokeInfo.setParsed(true);
            }
        }

        List<ParamInfo> paramInfoList = invokeInfo.getParamInfoList();
        Object[] commands = new Object[paramInfoList.size()];
        // Drops parameters after the media type, e.g. "application/json; charset=UTF-8" becomes
        // "application/json".
        String contentType = request.getContentType() == null ? null : request.getContentType().split(";")[0].trim();
        boolean isJson = "application/json".equals(contentType) || "text/json".equals(contentType);
        for (int i = 0; i < commands.length; i++) {
            ParamInfo paramInfo = paramInfoList.get(i);
            Object command = null;
            Class<?> paramType = paramInfo.getParamType();
            // Simple types are taken only from named request parameters; with a JSON content type,
            // a simple parameter causes the whole call to be rejected.
            if (isPrimitiveWrapper(paramType)) {
                if (isJson) {
                    throw new IllegalArgumentException("Unsupported json invoke for primitive for[" + getInvokeTargetName(invokeInfo) + "]");
                }
                // A missing parameter gives null: Boolean.valueOf then yields false and String
                // passes null through, while the numeric conversions throw.
                String value = request.getParameter(paramInfo.getParamName());
                if (isIntegerType(paramType)) {
                    command = Integer.valueOf(value);
                } else if (isBooleanType(paramType)) {
                    command = Boolean.valueOf(value);
                } else if (isLongType(paramType)) {
                    command = Long.valueOf(value);
                } else if (isDoubleType(paramType)) {
                    command = Double.valueOf(value);
                } else if (isVoidType(paramType)) {
                    command = null;
                } else if (isFloatType(paramType)) {
                    command = Float.valueOf(value);
                } else if (isShortType(paramType)) {
                    command = Short.valueOf(value);
                } else if (isStringType(paramType)) {
                    command = value;
                } else {
                    throw new IllegalArgumentException("Unsupported parameterType[" + paramType.getName() + "] for [" + getInvokeTargetName(invokeInfo) + "]");
                }
            } else if (isJson) {
                InputStream jsonInputStream = null;
                try {
                    jsonInputStream = request.getInputStream();
                    command = objectMapperThreadLocal.get().readValue(jsonInputStream, paramType);
                } catch (Throwable e) {
                    // Any read or mapping failure is rethrown with the parameter type and target
                    // method in the message.
                    throw new IllegalStateException("Bind param[" + paramType.getName() + "] for [" + getInvokeTargetName(invokeInfo) + "] error", e);
                } finally {
                    if (jsonInputStream != null) {
                        try {
                            jsonInputStream.close();
                        } catch (IOException e) {
                            logger.error("Close bind inputstream for param[" + paramType.getName() + "] for [" + getInvokeTargetName(invokeInfo) + "] error", e);
                        }
                    }
                }
            } else {
                // Form binding needs an accessible no-argument constructor; the binder then copies
                // request parameters onto the object's matching properties.
                try {
                    command = paramType.newInstance();
                } catch (Throwable e) {
                    throw new UnsupportedOperationException("Init parameterType[" + paramType.getName() + "] for [" + getInvokeTargetName(invokeInfo) + "] error", e);
                }
                ServletRequestDataBinder binder = new ServletRequestDataBinder(command);
                binder.bind(request);
                command = binder.getTarget();
            }

            commands[i] = command;
        }

        try {
            // Exceptions thrown by the target method arrive wrapped in InvocationTargetException
            // and are wrapped again here with the target name.
            result = method.invoke(invokeInfo.getBean(), commands);
        } catch (Throwable e) {
            throw new RuntimeException("Invoke [" + getInvokeTargetName(invokeInfo) + "] error", e);
        }

        return result;
    }

    /**
     * Builds "beanClassName.methodName" for error messages.
     */
    private String getInvokeTargetName(InvokeInfo invokeInfo) {
        return invokeInfo.getBean().getClass().getName() + "." + invokeInfo.getMethod().getName();
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        Map<String, Object> consumerStore = new HashMap<String, Object>();
        try {
            // The classpath*: prefix returns a matching file from every classpath root, so
            // declarations from several jars are merged.
            Resource[] resources = applicationContext.getResources("classpath*:proxy-remote-consumer.xml");
            for (Resource resource : resources) {
                SAXReader reader = new SAXReader();
                InputStream ins = resource.getInputStream();
                Document document = reader.read(ins);
                ins.close();
                // Under the DUBBO strategy, consumers are declared as "reference" elements;
                // otherwise they are "consumer" elements.
                String consumerName = ProxyXmlWebApplicationContext.getRemoteStrategy().equals("DUBBO") ? "reference" : "consumer";
                List<Element> consumers = document.getRootElement().elements(consumerName);
                for (Element consumer : consumers) {
                    String consumerId = consumer.attributeValue("id");
                    String consumerInterface = consumer.attributeValue("interface");
                    String consumerGroup = consumer.attributeValue("group");
                    String consumerVersion = consumer.attributeValue("version");

                    Object consumerBean = applicationContext.getBean(consumerId);
                    if (consumerBean == null) continue;
                    if (logger.isDebugEnabled())
                        logger.debug("find spring bean[" + consumerInterface + ":" + consumerGroup + ":" + consumerVersion + "]");
                    // A missing attribute becomes the text "null" in the key, e.g. interface a.B
                    // with no group and version "v" gives "a.B:null:v". A later consumer with the
                    // same key replaces the earlier one.
                    consumerStore.put(consumerInterface + ":" + consumerGroup + ":" + consumerVersion, consumerBean);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("init consumer invoke error:", e);
        }

        // init.json is expected to hold an array of objects with the fields service, service_name,
        // service_version, group_name and method_name.
        Resource resource = applicationContext.getResource("classpath:/init.json");
        ObjectMapper om = new ObjectMapper();
        try {
            InputStream ins = resource.getInputStream();
            JsonNode initJson = om.readTree(ins);
            Iterator<JsonNode> beanList = initJson.elements();
            while (beanList.hasNext()) {
                JsonNode bean = beanList.next();

                String service = bean.get("service").asText();
                String consumerInterface = bean.get("service_name").asText();
                String consumerVersion = bean.get("service_version").asText();
                String consumerGroup = bean.get("group_name").asText();
                String consumerMethod = bean.get("method_name").asText();

                // The key is built in the same interface:group:version order as in the first
                // phase, so each entry must name a declared consumer.
                Object consumer = consumerStore.get(consumerInterface + ":" + consumerGroup + ":" + consumerVersion);
                if (consumer == null) throw new IllegalStateException("required invoke bean[" + consumerInterface + ":" + consumerGroup + ":" + consumerVersion + "] required method[" + consumerMethod + "]");

                // The first public method with a matching name is taken, ignoring parameter types,
                // so for overloaded names the choice follows the order getMethods returns.
                Method[] methods = Class.forName(consumerInterface).getMethods();
                Method targetMethod = null;
                for (Method method : methods) {
                    if (method.getName().equals(consumerMethod)) {
                        targetMethod = method;
                        break;
                    }
                }
                if (targetMethod == null) throw new IllegalStateException("invoke bean[" + consumerInterface + ":" + consumerGroup + ":" + consumerVersion + "] required method[" + consumerMethod + "]");

                if (logger.isDebugEnabled()) logger.debug("find invoke bean[" + consumerInterface + ":" + consumerGroup + ":" + consumerVersion + "]");
                InvokeInfo invokeInfo = new InvokeInfo();
                invokeInfo.setBean(consumer);
                invokeInfo.setMethod(targetMethod);
                Class<?>[] parameterTypes = targetMethod.getParameterTypes();
                List<ParamInfo> paramInfoList = new ArrayList<ParamInfo>();
                // Only the types are known here; names are added by invoke once the remote service
                // can supply them.
                for (int i=0;i<parameterTypes.length;i++) {
                    ParamInfo paramInfo = new ParamInfo();
                    paramInfo.setParamType(parameterTypes[i]);
                    paramInfoList.add(paramInfo);
                }
                invokeInfo.setParamInfoList(paramInfoList);
                invokeInfo.setRemoteInvokeKey(RemoteInvokeUtils.getRemoteKey(consumerInterface, consumerMethod, consumerGroup, consumerVersion));

                // An entry whose service value repeats an earlier one replaces it.
                beanStore.put(service, invokeInfo);
            }
        } catch (Exception e) {
            throw new RuntimeException("init consumer service error:", e);
        }
    }

    /**
     * Must be set before the first invoke request.
     */
    public void setRemoteInvokeService(RemoteInvokeService remoteInvokeService) {
        this.remoteInvokeService = remoteInvokeService;
    }
}
