/*
 * Guards controller calls by matching the request URI against the URL strings of the logged-in
 * user's auths. On a match, preHandle stores the session in UserContext and returns true.
 * Otherwise it writes a failure body itself and returns false, so the handler never runs.
 * postHandle and afterCompletion both clear UserContext, so the value set here does not outlive
 * the request.
 */
package com.melritra.hiveboot.common.intercept;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.joneying.web.result.R;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.basic.SmdmAuth;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.exception.companywechat.CookieException;
import com.melritra.hiveboot.common.utils.AnnotationUtil;
import com.melritra.hiveboot.common.utils.SessionUtil;
import com.melritra.hiveboot.common.utils.UserContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

@Component
public class AuthInterceptor implements HandlerInterceptor {

    private static final Logger log = LoggerFactory.getLogger(AuthInterceptor.class);

    /**
     * Checks are enforced only when this property is exactly "Y"; any other value lets every
     * request through.
     */
    @Value("${authSwitch}")
    private String authSwitch;

    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws IOException {
        if (HttpMethod.OPTIONS.toString().equals(request.getMethod()))
            return true;
        // Handlers carrying either exclusion annotation also skip the session and URL checks
        // entirely.
        if (!"Y".equals(this.authSwitch) || AnnotationUtil.hasExculdeSecurityAnnotation(handler) || AnnotationUtil.hasExculdeLoginAnnotation(handler))
            return true;
        UserSession userSession = SessionUtil.getLogined(request, response);
        // A missing session becomes CookieException, which GlobalExceptionHandler answers with
        // code 600.
        if (userSession == null)
            throw new CookieException();
        boolean result = false;
        String requestUri = request.getRequestURI();
        List<SmdmAuth> auths = userSession.getAuths();
        for (SmdmAuth auth : auths ) {
            String url = auth.getUrl();
            // One auth's url may hold several paths, so a bounded substring test is used, and the
            // first matching auth ends the loop.
            if (StringUtil.isNotEmpty(url) && containsPath(url, requestUri)) {
                result = true;
                break;
            }
        }
        if (result) {
            // Set only on success; postHandle clears it, and afterCompletion clears it even when
            // the handler throws.
            UserContext.set(userSession);
            return true;
        }
        response.setCharacterEncoding("utf-8");
        response.setContentType("text/html;charset=utf-8");
        PrintWriter out = response.getWriter();
        ObjectMapper objectMapper = new ObjectMapper();
        // The denial is written as JSON from R.failure("700"), even though the content type set
        // above says text/html.
        out.write(objectMapper.writeValueAsString(R.failure("700")));
        return false;
    }

    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
        UserContext.clear();
    }

    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        UserContext.clear();
    }

    /**
     * Finds path inside urls only where it stands whole, bounded by a string end or by a non-path
     * character on each side. Example: with urls "/a/list,/a/save" and path "/a/save", the match
     * is at index 8 after a comma and ends at the string end, so the result is true. With path
     * "/a/sav" the next character is 'e', a path character, so the search resumes at 9, finds
     * nothing and returns false. An empty path never matches.
     */
    private static boolean containsPath(String urls, String path) {
        if (StringUtil.isEmpty(path))
            return false;
        int from = 0;
        int idx;
        while ((idx = urls.indexOf(path, from)) >= 0) {
            int end = idx + path.length();
            boolean startOk = idx == 0 || !isPathChar(urls.charAt(idx - 1));
            boolean endOk = end == urls.length() || !isPathChar(urls.charAt(end));
            if (startOk && endOk)
                return true;
            from = idx + 1;
        }
        return false;
    }

    private static boolean isPathChar(char c) {
        // Anything else, such as a comma, semicolon or space, counts as a separator between paths.
        return Character.isLetterOrDigit(c) || "/-_.~%".indexOf(c) >= 0;
    }
}
