/* Stand-in for com.haotian.remote (the HSF remote-call framework, served by no registry): written from this project's callers only.
 * Joins each @ProxyConsumer interface to the @ProxyProvider of the same interface, group and version inside this JVM. */
package com.haotian.remote;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;
import org.springframework.web.context.support.XmlWebApplicationContext;

public class ProxyXmlWebApplicationContext extends XmlWebApplicationContext {
    private static final String CONSUMER_XML = "classpath*:proxy-remote-consumer.xml";

    /** provider class of each interface:group:version */
    private final Map<String, Class<?>> providerClasses = new HashMap<>();
    private final StringBuilder consumerXml = new StringBuilder("<consumers>\n");

    public static String getRemoteStrategy() {
        return "HSF";
    }

    @Override
    protected void loadBeanDefinitions(DefaultListableBeanFactory beanFactory) throws IOException {
        super.loadBeanDefinitions(beanFactory);
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false, getEnvironment()) {
            @Override
            protected boolean isCandidateComponent(AnnotatedBeanDefinition beanDefinition) {
                return true;
            }
        };
        scanner.setResourceLoader(this);
        scanner.addIncludeFilter(new AnnotationTypeFilter(ProxyProvider.class));
        scanner.addIncludeFilter(new AnnotationTypeFilter(ProxyConsumer.class));
        for (BeanDefinition found : scanner.findCandidateComponents(getEnvironment().getRequiredProperty("hsf.package"))) {
            Class<?> type = ClassUtils.resolveClassName(found.getBeanClassName(), getClassLoader());
            ProxyProvider provider = type.getAnnotation(ProxyProvider.class);
            if (provider != null) {
                for (Class<?> providedInterface : type.getInterfaces()) {
                    providerClasses.put(providedInterface.getName() + ":" + resolve(provider.group()) + ":" + resolve(provider.version()), type);
                }
                if (!type.isInterface()) {
                    RootBeanDefinition definition = new RootBeanDefinition(type);
                    definition.setAutowireMode(AbstractBeanDefinition.AUTOWIRE_BY_NAME);
                    beanFactory.registerBeanDefinition(type.getName(), definition);
                }
            } else {
                ProxyConsumer consumer = type.getAnnotation(ProxyConsumer.class);
                String group = resolve(consumer.group());
                String version = resolve(consumer.version());
                String key = type.getName() + ":" + group + ":" + version;
                beanFactory.registerSingleton(consumer.beanId(), Proxy.newProxyInstance(getClassLoader(), new Class<?>[]{type},
                        (proxy, method, args) -> invokeProvider(key, method, args)));
                consumerXml.append("<consumer id=\"").append(consumer.beanId()).append("\" interface=\"").append(type.getName())
                        .append("\" group=\"").append(group).append("\" version=\"").append(version).append("\"/>\n");
            }
        }
        beanFactory.registerSingleton("remoteInvokeService", new RemoteInvokeService(providerClasses));
    }

    private String resolve(String value) {
        return getEnvironment().resolveRequiredPlaceholders(value);
    }

    /** The provider's @RemoteHandler (the method's before the class's) answers where it supports the provider; else the provider's method runs. */
    private Object invokeProvider(String key, Method method, Object[] args) throws Throwable {
        Class<?> providerClass = providerClasses.get(key);
        Method target = providerClass.getMethod(method.getName(), method.getParameterTypes());
        Object bean = providerClass.isInterface() ? null : getBean(providerClass);
        RemoteHandler remoteHandler = target.isAnnotationPresent(RemoteHandler.class)
                ? target.getAnnotation(RemoteHandler.class) : providerClass.getAnnotation(RemoteHandler.class);
        try {
            if (remoteHandler != null) {
                RemoteInvokeHandler handler = remoteHandler.value().getDeclaredConstructor().newInstance();
                if (handler.support(providerClass)) return handler.invoke(bean, target, args);
            }
            return target.invoke(bean, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** The consumers written at load, where a classpath*: lookup of proxy-remote-consumer.xml finds them. */
    @Override
    public Resource[] getResources(String locationPattern) throws IOException {
        if (CONSUMER_XML.equals(locationPattern)) {
            return new Resource[]{new ByteArrayResource((consumerXml + "</consumers>").getBytes(StandardCharsets.UTF_8))};
        }
        return super.getResources(locationPattern);
    }
}
