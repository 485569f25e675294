/*
 * An AspectJ aspect that logs method calls around annotated methods. Before any method marked
 * LogAdd runs, it logs the method name, its arguments and its source location. After any method
 * marked Result, it logs success or failure by that method's name.
 */
package utils.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

import utils.LogCat;

@Aspect
public class RequestAop {
    //前置
    @Before("execution(@ utils.Annotation.LogAdd * *(..))")
    public void onRequestBefore(final JoinPoint joinPoint) {
        try {
            StringBuilder stringBuilder = new StringBuilder(joinPoint.getSignature().getName());
            Object[] objs = joinPoint.getArgs();
            stringBuilder.append("(");
            // Every argument gets a trailing ", ", so foo(1, null) logs as "foo(1, null, )"
            // followed by the source location.
            for (Object obj : objs) {
                stringBuilder.append(String.valueOf(obj));
                stringBuilder.append(", ");
            }
            stringBuilder.append(")");
            stringBuilder.append(joinPoint.getSourceLocation());
            LogCat.e("调用：" + stringBuilder.toString());
        } catch (Exception e) {
            // Catching here keeps a logging error from escaping into the advised call.
            e.printStackTrace();
        }
    }
    //后置
    @After("execution(@ utils.Annotation.Result * *(..))")
    public void onSuccessAfter( JoinPoint joinPoint) {
        try {
            String obj = joinPoint.getSignature().getName();
            // Names are matched exactly, so other Result methods log nothing.
            if ("onSuccess".equals(obj)){
                LogCat.e("调用成功success");
            }
            if("onFailure".equals(obj)){
                LogCat.e("调用失败Error");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
