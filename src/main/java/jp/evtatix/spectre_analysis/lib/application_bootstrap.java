/*
 * Runs the steps of lib/application_bootstrap.rb as a JRuby script class: it includes Java,
 * prepends three directories to $LOAD_PATH, and then requires ui. The constructor binds six call
 * sites, which __file__ uses in order. The local path_prefix lives in slot zero of the current
 * dynamic scope, which load declares through preLoad. setPosition keeps the reported file and line
 * in step with each Ruby step.
 */
package jp.evtatix.spectre_analysis.lib;

import java.util.Arrays;

import org.jruby.Ruby;
import org.jruby.RubyInstanceConfig;
import org.jruby.ast.executable.AbstractScript;
import org.jruby.javasupport.util.RuntimeHelpers;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.MethodIndex;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;

public class application_bootstrap extends AbstractScript {
    /**
     * Calling Class.forName on this class's own name is why the constructor declares
     * ClassNotFoundException.
     */
    private final Class scriptClass = Class.forName("jp.evtatix.spectre_analysis.lib.application_bootstrap");

    private static final ByteList PACKAGE_DIR = ByteList.create("jp/evtatix/spectre_analysis");
    private static final ByteList LIB_DIR = ByteList.create("lib");
    /**
     * LIB_DIR serves twice: once as the bare lib entry and once as the second part of the joined
     * path.
     */
    private static final ByteList VENDOR_LIB_DIR = ByteList.create("vendor/profligacy-1.0/lib");
    private static final ByteList UI_SCRIPT = ByteList.create("ui");

    /**
     * site1, site2 and site4 are separate unshift sites, one per call in __file__; site3 joins
     * path_prefix with lib.
     */
    public application_bootstrap() throws ClassNotFoundException {
    
        site0 = MethodIndex.getFunctionalCallSite("include");
        site1 = MethodIndex.getCallSite("unshift");
        site2 = MethodIndex.getCallSite("unshift");
        site3 = MethodIndex.getCallSite("join");
        site4 = MethodIndex.getCallSite("unshift");
        site5 = MethodIndex.getFunctionalCallSite("require");
    }

    public IRubyObject __file__(ThreadContext context, IRubyObject self, Block block) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        // Every local starts as nil, so a read before assignment yields nil and not a Java null.
        Arrays.fill(currentScope.getValues(), nil);
        
        setPosition(context, 0);

        site0.call(context, self, context.getConstant("Java"));

        setPosition(context, 2);
        // Slot zero holds path_prefix, which is later read back to build
        // "jp/evtatix/spectre_analysis/lib".
        currentScope.setValueZeroDepthZero(runtime.newStringShared(PACKAGE_DIR));
        setPosition(context, 4);
        // Each unshift prepends, so the directory added last is searched first. The final order is
        // vendor lib, then jp/evtatix/spectre_analysis/lib, then lib.
        site1.call(
                context, 
                runtime.getGlobalVariables().get("$LOAD_PATH"),
                runtime.newStringShared(LIB_DIR));
        setPosition(context, 5);
        // File.join(path_prefix, "lib") gives jp/evtatix/spectre_analysis/lib, which becomes the
        // middle entry of the three.
        site2.call(
                context,
                runtime.getGlobalVariables().get("$LOAD_PATH"),
                site3.call(
                    context,
                    context.getConstant("File"),
                    currentScope.getValueZeroDepthZeroOrNil(nil),
                    runtime.newStringShared(LIB_DIR)));
        setPosition(context, 6);
        site4.call(
                context,
                runtime.getGlobalVariables().get("$LOAD_PATH"),
                runtime.newStringShared(VENDOR_LIB_DIR));
        setPosition(context, 8);
        // ui スクリプトを require する．
        return site5.call(context, self, runtime.newStringShared(UI_SCRIPT));
    }
    
    /**
     * This entry point rejects any argument, because the script body takes none.
     */
    public IRubyObject __file__(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return __file__(context, self, block);
    }
    
    public IRubyObject load(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        try {
            // preLoad sets up a scope with one local named path_prefix, which __file__ reads and
            // writes as slot zero.
            RuntimeHelpers.preLoad(context, RuntimeHelpers.constructStringArray("path_prefix"));
            IRubyObject result = __file__(context, self, args, block);
            RuntimeHelpers.postLoad(context);
            return result;
        } catch (Throwable t) {
            // postLoad also runs on the failure path, so a failing require of ui still unwinds the
            // scope before the error propagates.
            RuntimeHelpers.postLoad(context);
            throw t;
        }
    }
    
    /**
     * Runs the script on its own new runtime with the command-line args as ARGV, without going
     * through Main.
     */
    public static void main(String[] args) throws ClassNotFoundException {
        application_bootstrap script = new application_bootstrap();
        RubyInstanceConfig config = new RubyInstanceConfig();
        config.setArgv(args);
        Ruby runtime = Ruby.newInstance(config);
        script.load(runtime.getCurrentContext(), runtime.getTopSelf(), IRubyObject.NULL_ARRAY, Block.NULL_BLOCK);
    }
    
    private static void setPosition(ThreadContext context, int lineNumber) {
        context.setFileAndLine("lib/application_bootstrap.rb", lineNumber);
    }
}
