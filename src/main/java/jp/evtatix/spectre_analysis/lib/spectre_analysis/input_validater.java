/*
 * Defines a Ruby module InputValidater with one method, validates_as_float, which checks a string
 * against a pattern for positive plain decimal numbers. Loading runs __file__, which opens the
 * module; there, def binds the Ruby method by name to the Java method below. Calls come in through
 * the args-array overload, which checks the argument count and delegates. The compiled regexp is
 * cached in an instance field on the first call.
 */
package jp.evtatix.spectre_analysis.lib.spectre_analysis;

import java.util.Arrays;

import org.jruby.Ruby;
import org.jruby.RubyInstanceConfig;
import org.jruby.RubyModule;
import org.jruby.RubyRegexp;
import org.jruby.ast.executable.AbstractScript;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.javasupport.util.RuntimeHelpers;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class input_validater extends AbstractScript {
    private final Class scriptClass = Class.forName("jp.evtatix.spectre_analysis.lib.spectre_analysis.input_validater");

    /**
     * The regexp is built on the first validation and reused after that, once per script instance.
     */
    private RubyRegexp floatRegexp;

    public input_validater() throws ClassNotFoundException {
    }

    public IRubyObject __file__(ThreadContext context, IRubyObject self, Block block) {
        setPosition(context, 0);

        return module__0$RUBY$InputValidater(context, self, IRubyObject.NULL_ARRAY, Block.NULL_BLOCK);
    }

    public IRubyObject module__0$RUBY$InputValidater(ThreadContext context, IRubyObject self, Block block) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        
        // defineOrGetModuleUnder reopens InputValidater if it already exists instead of raising an
        // error.
        RubyModule module = RuntimeHelpers.prepareClassNamespace(context, nil).defineOrGetModuleUnder("InputValidater");
        // This pushes the module as the current class frame; the finally block pops it even if def
        // raises.
        context.preCompiledClass(module, new String[0]);
        DynamicScope currentScope = context.getCurrentScope();
        Arrays.fill(currentScope.getValues(), nil);
        try {
                setPosition(context, 1);
                // method__1$RUBY$validates_as_float は名前で参照される
                RuntimeHelpers.def(context, module, this, "validates_as_float",
                    "method__1$RUBY$validates_as_float", RuntimeHelpers.constructStringArray("inputs"), 1, 1, 0, -1, CallConfiguration.FRAME_ONLY);
            
        } finally {
            context.postCompiledClass();
        }
        return nil;
    }

    public IRubyObject method__1$RUBY$validates_as_float(ThreadContext context, IRubyObject self, IRubyObject input, Block block) {
        Ruby runtime = context.getRuntime();
        
                setPosition(context, 2);
                if (floatRegexp == null) {
    // The pattern must cover the whole string. It accepts an integer with no leading zero, or a
    // decimal with digits after the point whose integer part is 0 or has no leading zero. Traced:
    // 12 and 0.5 match; 0, 01, 1., .5 and -1 do not.
    floatRegexp = RubyRegexp.newRegexp(runtime, "\\A(?:(?:[1-9]\\d*)|(?:(?:[1-9]\\d*)|0)(?:\\.\\d+))\\z", 0);
}
        // This acts as =~: on a match the result is position 0, because of \A, and otherwise it is
        // nil.
        return RuntimeHelpers.match3(floatRegexp, input, context);
        
    }
    public IRubyObject method__1$RUBY$validates_as_float(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        // Exactly one argument is required, so args[0] below always exists.
        Arity.checkArgumentCount(context.getRuntime(), args, 1, 1);
        return method__1$RUBY$validates_as_float(context, self, args[0], block);
    }
    public IRubyObject module__0$RUBY$InputValidater(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return module__0$RUBY$InputValidater(context, self, block);
    }

    public IRubyObject __file__(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return __file__(context, self, block);
    }
    
    public IRubyObject load(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        try {
            // There are no file-level locals, so preLoad gets an empty name list.
            RuntimeHelpers.preLoad(context, new String[0]);
            IRubyObject result = __file__(context, self, args, block);
            RuntimeHelpers.postLoad(context);
            return result;
        } catch (Throwable t) {
            RuntimeHelpers.postLoad(context);
            throw t;
        }
    }
    
    public static void main(String[] args) throws ClassNotFoundException {
        input_validater script = new input_validater();
        RubyInstanceConfig config = new RubyInstanceConfig();
        config.setArgv(args);
        Ruby runtime = Ruby.newInstance(config);
        script.load(runtime.getCurrentContext(), runtime.getTopSelf(), IRubyObject.NULL_ARRAY, Block.NULL_BLOCK);
    }
    
    private static void setPosition(ThreadContext context, int lineNumber) {
        context.setFileAndLine("lib/spectre_analysis/input_validater.rb", lineNumber);
    }
}
