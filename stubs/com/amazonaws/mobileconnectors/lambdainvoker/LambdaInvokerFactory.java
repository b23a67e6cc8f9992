// Stand-in for AWS Lambda invoker's LambdaInvokerFactory (the app's server, which can't be had): method M answers with the text of M.json in the folder of system property lambda.dir (default stubs/lambda).
package com.amazonaws.mobileconnectors.lambdainvoker;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LambdaInvokerFactory {

    public LambdaInvokerFactory(Context context, Regions region, CognitoCachingCredentialsProvider provider) {
    }

    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> interfaceClass) {
        return (T) Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class<?>[] { interfaceClass },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        File reply = new File(System.getProperty("lambda.dir", "stubs/lambda"), method.getName() + ".json");
                        try {
                            // The reply is always returned as a raw String, whatever the method's
                            // return type; the real proxy decodes the function's JSON result into
                            // that type.
                            return new String(Files.readAllBytes(reply.toPath()), StandardCharsets.UTF_8);
                        } catch (IOException e) {
                            throw new LambdaFunctionException("No reply for " + method.getName() + ": " + e);
                        }
                    }
                });
    }
}
