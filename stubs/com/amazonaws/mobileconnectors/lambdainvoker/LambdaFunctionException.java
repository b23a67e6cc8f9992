// Stand-in for AWS Lambda invoker's LambdaFunctionException (the app's server, which can't be had): a call got no reply.
package com.amazonaws.mobileconnectors.lambdainvoker;

public class LambdaFunctionException extends RuntimeException {

    public LambdaFunctionException(String message) {
        super(message);
    }
}
