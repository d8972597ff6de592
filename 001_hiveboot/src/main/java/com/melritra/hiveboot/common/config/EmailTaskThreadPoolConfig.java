package com.melritra.hiveboot.common.config;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Thread pool on which the email report pushes (LDCX) are stored, so the push is answered at once.
 */
@Configuration
public class EmailTaskThreadPoolConfig {

    /**
     * Spring calls shutdown on close: queued tasks still run, but nothing waits for them.
     */
    @Bean(destroyMethod = "shutdown")
    public ThreadPoolExecutor emailTaskReportThreadPool() {
        AtomicInteger threads = new AtomicInteger();
        // Growth above 2 threads happens only once the 1000-slot queue is full. When 4 threads are
        // busy and the queue is full, the submitting thread runs the task itself and the push
        // waits. Extra threads end after 60 idle seconds.
        return new ThreadPoolExecutor(2, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(1000),
                r -> new Thread(r, "email-report-" + threads.incrementAndGet()),
                new ThreadPoolExecutor.CallerRunsPolicy());
    }
}
