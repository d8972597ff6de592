package stubs.publicservice;

import com.alibaba.dubbo.config.spring.context.annotation.DubboComponentScan;

import org.springframework.context.annotation.Configuration;

/**
 * Stand-in infrastructure for the public service (an in-house Dubbo provider of another program): exports the
 * replacement providers of this package with the program's own Dubbo, so its consumers (injvm) reach them in
 * the same JVM.
 */
@Configuration
@DubboComponentScan("stubs.publicservice")
public class PublicServiceStubConfiguration {
}
