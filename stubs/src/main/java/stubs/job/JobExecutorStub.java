package stubs.job;

import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

import stubs.http.StubHandler;
import stubs.http.StubServer;

/**
 * Stand-in for the job scheduler's executor (the admin server that triggers handlers is not rebuilt): it knows
 * every {@link JobHandler} bean by its name and, on {@code /job/run?handler=NAME&param=P} (the admin's
 * trigger), runs that handler with the parameter and answers its {@link ReturnT} as JSON.
 */
@Component
public class JobExecutorStub implements StubHandler, ApplicationListener<ContextRefreshedEvent> {

    private final ApplicationContext context;
    private final Map<String, IJobHandler> handlers = new ConcurrentHashMap<>();

    public JobExecutorStub(ApplicationContext context) {
        this.context = context;
    }

    @Override
    public String path() {
        return "/job";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        IJobHandler handler = handlers.get(params.get("handler"));
        if (handler == null) {
            StubServer.json(exchange, new ReturnT<String>(ReturnT.FAIL_CODE, "job handler not found: " + params.get("handler")));
            return;
        }
        ReturnT<String> result;
        try {
            result = handler.execute(params.get("param"));
        } catch (Exception e) {
            result = new ReturnT<>(ReturnT.FAIL_CODE, e.toString());
        }
        StubServer.json(exchange, result);
    }

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        for (Map.Entry<String, Object> bean : context.getBeansWithAnnotation(JobHandler.class).entrySet()) {
            if (bean.getValue() instanceof IJobHandler) {
                handlers.put(context.findAnnotationOnBean(bean.getKey(), JobHandler.class).value(), (IJobHandler) bean.getValue());
            }
        }
    }
}
