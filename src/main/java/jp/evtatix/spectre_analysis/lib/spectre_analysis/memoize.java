/*
 * Adds two memoization helpers to a JRuby runtime: Module#memoize with a top-level memoize that
 * forwards to Object, and Kernel#cache, which rewrites a named method through module_eval. Loading
 * runs __file__, which reopens Module, defines the top-level method and then reopens Kernel.
 * Module#memoize wraps each named method in a proc that looks up its arguments in a per-method
 * hash kept in the module's @_MEMOIZE_CACHE and calls the old method bound to the receiver only on
 * a miss. Kernel#cache stores results in a per-receiver @cache hash of hashes, keyed by method
 * name and then by arguments and block.
 */
package jp.evtatix.spectre_analysis.lib.spectre_analysis;

import java.util.Arrays;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyHash;
import org.jruby.RubyInstanceConfig;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.ast.executable.AbstractScript;
import org.jruby.ast.util.ArgsUtil;
import org.jruby.exceptions.JumpException;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.javasupport.util.RuntimeHelpers;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.BlockBody;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.MethodIndex;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;

/**
 * Holds the call sites and lazily built block bodies shared by every method of the script, so one
 * instance serves all calls once the script has loaded.
 */
public class memoize extends AbstractScript {

    private final Class scriptClass = Class.forName("jp.evtatix.spectre_analysis.lib.spectre_analysis.memoize");
    /**
     * Each BlockBody field stays null until its getter first needs it; afterwards the same body is
     * reused for every block created from it.
     */
    private BlockBody defineBlockBody = null;
    private BlockBody cachedCallBlockBody;
    private BlockBody cacheTableBlockBody;

    /**
     * Each site caches method lookup for one call expression; the number matches the order the
     * expressions are used below, so adding or removing a call means keeping these indices in
     * step.
     */
    public memoize() throws java.lang.ClassNotFoundException {
        this.site0 = MethodIndex.getCallSite("new");
        this.site1 = MethodIndex.getCallSite("new");
        this.site2 = MethodIndex.getCallSite("each");
        this.site3 = MethodIndex.getCallSite("[]=");
        this.site4 = MethodIndex.getVariableCallSite("[]=");
        this.site5 = MethodIndex.getCallSite("new");
        this.site6 = MethodIndex.getFunctionalCallSite("instance_method");
        this.site7 = MethodIndex.getFunctionalCallSite("proc");
        this.site8 = MethodIndex.getCallSite("has_key?");
        this.site9 = MethodIndex.getCallSite("[]");
        this.site10 = MethodIndex.getCallSite("[]=");
        this.site11 = MethodIndex.getVariableCallSite("[]=");
        this.site12 = MethodIndex.getCallSite("call");
        this.site13 = MethodIndex.getCallSite("bind");
        this.site14 = MethodIndex.getFunctionalCallSite("send");
        this.site15 = MethodIndex.getCallSite("memoize");
        this.site16 = MethodIndex.getCallSite("module_eval");
        this.site17 = MethodIndex.getCallSite("===");
        this.site18 = MethodIndex.getCallSite("new");
        this.site19 = MethodIndex.getCallSite("[]=");
        this.site20 = MethodIndex.getVariableCallSite("[]=");
        this.site21 = MethodIndex.getCallSite("new");
        this.site22 = MethodIndex.getCallSite("[]=");
        this.site23 = MethodIndex.getVariableCallSite("[]=");
    }

    @Override
    public IRubyObject __file__(ThreadContext context, IRubyObject self, Block block) {
        // setPosition only updates the file and line reported in backtraces; it has no effect on
        // results.
        setPosition(context, 39);
        class_0$RUBY$Module(context, self, Block.NULL_BLOCK);
        setPosition(context, 83);
        // Defines a top-level memoize that takes any number of arguments (arity -1) and is served
        // by method__2$RUBY$memoize.
        RuntimeHelpers.def(context, self, this, "memoize", "method__2$RUBY$memoize", RuntimeHelpers.constructStringArray("args"), -1, 0, 0, 0, CallConfiguration.FRAME_AND_SCOPE);
        setPosition(context, 88);
        // The Kernel reopening comes last, so its return value becomes the result of loading the
        // script.
        return module__3$RUBY$Kernel(context, self, IRubyObject.NULL_ARRAY, Block.NULL_BLOCK);
    }

    /** Reopens class Module and defines Module#memoize in it.
     *
     */
    public IRubyObject class_0$RUBY$Module(ThreadContext ec, IRubyObject self, Block block) {
        Ruby ruby = ec.getRuntime();
        IRubyObject nil = ruby.getNil();

        RubyClass moduleClass;
        // Finds or creates the top-level class Module, so the method defined below is available on
        // every class and module.
        moduleClass = RuntimeHelpers.prepareClassNamespace(ec, nil).defineOrGetClassUnder("Module", null);
        ec.preCompiledClass(moduleClass, new String[]{});

        // Clears the class-body scope so no slot holds a stale value from an earlier use of the
        // context.
        Arrays.fill(ec.getCurrentScope().getValues(), nil);
        try {
            setPosition(ec, 60);
            // The def runs between preCompiledClass and postCompiledClass so that memoize is
            // attached to Module and not to the caller's class.
            return RuntimeHelpers.def(ec, moduleClass, this, "memoize", "method__1$RUBY$memoize", new String[]{"meths"}, -1, 0, 0, 0, CallConfiguration.FRAME_AND_SCOPE);
        } finally {
            ec.postCompiledClass();
        }
    }

    /**
     * Module#memoize(*meths): self is the module whose instance methods are wrapped, and the cache
     * hash lives on that module.
     */
    public IRubyObject method__1$RUBY$memoize(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Ruby ruby = context.getRuntime();
        IRubyObject nil = ruby.getNil();

        final DynamicScope currentScope = context.getCurrentScope();

        Arrays.fill(currentScope.getValues(), nil);

        // Slot 0 holds meths as a Ruby array; with no arguments it is an empty array, so the each
        // below does nothing.
        currentScope.setValueZeroDepthZero(args.length > 0 ? RuntimeHelpers.createSubarray(args, ruby, 0) : ruby.newArray());

        setPosition(context, 61);

        // @_MEMOIZE_CACHE ||= Hash.new
        String cacheDefined = ensure_1$RUBY$__ensure__(context, self, block);

        // Not defined creates the hash; defined but nil or false also replaces it; any other value
        // is kept, so calling memoize again on the same module adds to the same cache.
        if (cacheDefined == null) {
            self.getInstanceVariables().fastSetInstanceVariable("@_MEMOIZE_CACHE", site0.call(context, context.getConstant("Hash")));
        } else if (!RuntimeHelpers.fastGetInstanceVariable(ruby, self, "@_MEMOIZE_CACHE").isTrue()) {
            self.getInstanceVariables().fastSetInstanceVariable("@_MEMOIZE_CACHE", site1.call(context, context.getConstant("Hash")));
        }

        context.pollThreadEvents();

        setPosition(context, 62);

        // Runs block_0 once for each method name; the result of each, the meths array, is what
        // memoize returns.
        return site2.callIter(context, currentScope.getValueZeroDepthZeroOrNil(nil), RuntimeHelpers.createBlock(context, self, getDefineBlockBody(context)));
    }

    /** defined?(@_MEMOIZE_CACHE) */
    public String ensure_1$RUBY$__ensure__(ThreadContext context, IRubyObject self, Block blockPassed) {
        // setWithinDefined brackets the check the way defined? does, and finally clears it even if
        // the lookup throws.
        try {
            context.setWithinDefined(true);
            return !self.getInstanceVariables().fastHasInstanceVariable("@_MEMOIZE_CACHE") ? null : "instance-variable";
        } finally {
            context.setWithinDefined(false);
        }
    }

    /**
     * Wraps one method: mc, old and new stay in slots 1 to 3 of this block's scope, where the proc
     * built by block_1 reads them as its enclosing scope.
     */
    public IRubyObject block_0$RUBY$__block__(ThreadContext context, IRubyObject self, IRubyObject meth) {
        Ruby ruby = context.getRuntime();
        IRubyObject nil = ruby.getNil();

        final DynamicScope currentScope = context.getCurrentScope();

        // Slots are reset before use so a new call of the block cannot see values left by the
        // previous method name.
        currentScope.setValueZeroDepthZero(nil);
        currentScope.setValueOneDepthZero(nil);
        currentScope.setValueTwoDepthZero(nil);
        currentScope.setValueThreeDepthZero(nil);
        currentScope.setValueZeroDepthZero(meth);
        // A redo raised inside the body is caught and the body runs again from the top, matching
        // Ruby's redo in a block.
        while (true) {
            try {
                setPosition(context, 63);

                // mc = @_MEMOIZE_CACHE[meth] = Hash.new
                IRubyObject memoCache = RuntimeHelpers.fastGetInstanceVariable(ruby, self, "@_MEMOIZE_CACHE");
                // A fresh Hash replaces any earlier entry for meth, so memoizing the same name
                // again starts with an empty cache.
                IRubyObject mc;
                (memoCache != self ? site3 : site4).call(context, memoCache, currentScope.getValueZeroDepthZeroOrNil(nil), mc = site5.call(context, context.getConstant("Hash")));
                currentScope.setValueOneDepthZero(mc);
                setPosition(context, 64);
                // old is the UnboundMethod captured before redefinition; the wrapper must hold it
                // because define_method replaces the name it came from.
                currentScope.setValueTwoDepthZero(site6.call(context, self, currentScope.getValueZeroDepthZeroOrNil(nil)));
                setPosition(context, 65);
                // The proc closes over this scope, so each wrapped method keeps its own mc and old
                // even though the same block body is shared.
                currentScope.setValueThreeDepthZero(site7.callIter(context, self, RuntimeHelpers.createBlock(context, self, getCachedCallBlockBody(context))));
                setPosition(context, 72);

                // define_method is reached through send so it works even when it is private.
                // The proc from the cached-call block becomes the new body of meth.
                return site14.call(context, self, getSymbol0(ruby, "define_method"), currentScope.getValueZeroDepthZeroOrNil(nil), RuntimeHelpers.getBlockFromBlockPassBody(currentScope.getValueThreeDepthZeroOrNil(nil), context.getFrameBlock()));
            } catch (JumpException.RedoJump rj) {
            }
        }
    }

    /**
     * Body of each memoized method: runs with self as the receiving instance while reading mc
     * (slot 1) and old (slot 2) from the enclosing block's scope.
     */
    public IRubyObject block_1$RUBY$__block__(ThreadContext context, IRubyObject self, IRubyObject arg) {
        Ruby ruby = context.getRuntime();
        IRubyObject nil = ruby.getNil();

        final DynamicScope currentScope = context.getCurrentScope();

        // the block's *args, used as the cache key
        RubyArray key = RuntimeHelpers.subarrayOrEmpty(RuntimeHelpers.ensureMultipleAssignableRubyArray(arg, ruby, false), ruby, 0);
        // The key is the array of call arguments only; a call with no arguments uses the empty
        // array, and the receiver is not part of the key, so all instances of the module share
        // entries.
        while (true) {
            try {
                setPosition(context, 66);
                // has_key? is checked rather than the stored value, so a cached nil or false still
                // counts as a hit and old is not called again.
                if (site8.call(context, currentScope.getValueOrNil(1, 1, nil), key).isTrue()) {
                    setPosition(context, 67);

                    // Hit: for example after foo(1, 2) the entry under [1, 2] is returned without
                    // calling old.
                    return site9.call(context, currentScope.getValueOrNil(1, 1, nil), key);
                }
                setPosition(context, 69);

                {
                    IRubyObject value;
                    // The branch picks a call site by whether the receiver is self; both store
                    // value under key in mc.
                    IRubyObject mc = currentScope.getValueOrNil(1, 1, nil);
                    // Miss: old is bound to the current self and called with the key splatted back
                    // into arguments, then the result is stored before being returned.
                    if (mc == self) {
                        site11.call(context, mc, key, value = site12.call(context, site13.call(context, currentScope.getValueOrNil(2, 1, nil), self), ArgsUtil.convertToJavaArray(RuntimeHelpers.splatValue(key))));
                    } else {
                        site10.call(context, mc, key, value = site12.call(context, site13.call(context, currentScope.getValueOrNil(2, 1, nil), self), ArgsUtil.convertToJavaArray(RuntimeHelpers.splatValue(key))));
                    }
                    // Returns the freshly computed value, the same object just stored, so the
                    // first call and later hits yield the same result.
                    return value;
                }
            } catch (JumpException.RedoJump rj) {
            }
        }
    }

    /**
     * Arity -1 with the single name args gives the proc a splat parameter, which is why block_1
     * receives its arguments packed into one array.
     */
    private BlockBody getCachedCallBlockBody(ThreadContext context) {
        BlockBody body = cachedCallBlockBody;
        if (body == null) {
            body = RuntimeHelpers.createCompiledBlockBody(context, this, "block_1$RUBY$__block__", -1, new String[]{"args"}, false, 3, true);
            cachedCallBlockBody = body;
        }
        return body;
    }

    /**
     * Arity 1 with four local names matches the meth, mc, old and new slots block_0 uses.
     */
    private BlockBody getDefineBlockBody(ThreadContext context) {
        BlockBody body = defineBlockBody;
        if (body == null) {
            body = RuntimeHelpers.createCompiledBlockBody(context, this, "block_0$RUBY$__block__", 1, new String[]{"meth", "mc", "old", "new"}, false, 2, false);
            defineBlockBody = body;
        }
        return body;
    }

    /**
     * Array-argument entry point for the Module reopening; it accepts no arguments and then
     * delegates.
     */
    public IRubyObject class_0$RUBY$Module(ThreadContext ec, IRubyObject self, IRubyObject[] args, Block block) {
        Arity.checkArgumentCount(ec.getRuntime(), args, 0, 0);

        return class_0$RUBY$Module(ec, self, block);
    }

    public IRubyObject method__2$RUBY$memoize(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Ruby ruby = context.getRuntime();
        IRubyObject nil = ruby.getNil();

        final DynamicScope currentScope = context.getCurrentScope();

        Arrays.fill(currentScope.getValues(), nil);

        currentScope.setValueZeroDepthZero(args.length > 0 ? RuntimeHelpers.createSubarray(args, ruby, 0) : ruby.newArray());

        setPosition(context, 84);

        // The stored argument array is splatted back out so Object.memoize receives the same names
        // as separate arguments.
        return site15.call(context, context.getConstant("Object"), ArgsUtil.convertToJavaArray(RuntimeHelpers.splatValue(currentScope.getValueZeroDepthZeroOrNil(nil))));
    }

    /**
     * Reopens Kernel and defines cache there; the reopening always evaluates to nil.
     */
    public IRubyObject module__3$RUBY$Kernel(ThreadContext ec, IRubyObject self, Block block) {
        Ruby ruby = ec.getRuntime();
        IRubyObject nil = ruby.getNil();

        RubyModule module;
        module = RuntimeHelpers.prepareClassNamespace(ec, nil).defineOrGetModuleUnder("Kernel");
        ec.preCompiledClass(module, new String[]{});

        Arrays.fill(ec.getCurrentScope().getValues(), nil);

        try {
            setPosition(ec, 96);

            // cache takes one optional argument, served by method__4$RUBY$cache.
            RuntimeHelpers.def(ec, module, this, "cache", "method__4$RUBY$cache", new String[]{"m"}, -1, 0, 1, -1, CallConfiguration.FRAME_AND_SCOPE);
            return nil;
        } finally {
            ec.postCompiledClass();
        }

    }

    public IRubyObject method__4$RUBY$cache(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Ruby ruby = context.getRuntime();
        IRubyObject nil = ruby.getNil();

        final DynamicScope currentScope = context.getCurrentScope();

        Arrays.fill(currentScope.getValues(), nil);

        // Passing more than one argument raises ArgumentError before anything is changed.
        Arity.checkArgumentCount(ruby, args, 0, 1);

        if (args.length > 0) {
            currentScope.setValueZeroDepthZero(args[0]);
        } else {
            context.pollThreadEvents();

            currentScope.setValueZeroDepthZero(nil);
        }

        setPosition(context, 97);

        // Only a truthy m triggers the rewrite; calling cache with no argument, as the generated
        // method does, just returns the table.
        if (currentScope.getValueZeroDepthZeroOrNil(nil).isTrue()) {
            setPosition(context, 98);
            // a Module evaluates in itself, anything else in its singleton class
            IRubyObject evalTarget;
            // Module === self is true for classes and modules, so Foo.cache(:bar) changes Foo's
            // instance method bar while obj.cache(:bar) changes only obj.
            if (site17.call(context, context.getConstant("Module"), self).isTrue()) {
                evalTarget = self;
            } else {
                evalTarget = sclass_5$RUBY$__singleton__(context, self, Block.NULL_BLOCK);
            }

            // Builds Ruby source by inserting m's string form between the fixed fragments; for m =
            // :foo it aliases foo to __foo__ and defines foo to read cache['foo'] and call __foo__
            // on a miss.
            RubyString evalSource = ruby.newString().append(ruby.newStringShared(ALIAS_START));

            setPosition(context, 99);
            evalSource.append(currentScope.getValueZeroDepthZeroOrNil(nil).asString())
                    .append(ruby.newStringShared(ALIAS_MID))
                    .append(currentScope.getValueZeroDepthZeroOrNil(nil).asString())
                    .append(ruby.newStringShared(DEF_START));

            setPosition(context, 100);
            evalSource.append(currentScope.getValueZeroDepthZeroOrNil(nil).asString())
                    .append(ruby.newStringShared(CACHE_LOOKUP_START));

            setPosition(context, 101);
            evalSource.append(currentScope.getValueZeroDepthZeroOrNil(nil).asString())
                    .append(ruby.newStringShared(CACHE_STORE_MID));

            setPosition(context, 106);
            // The fifth insertion names the aliased original; module_eval then runs the assembled
            // text on evalTarget.
            evalSource.append(currentScope.getValueZeroDepthZeroOrNil(nil).asString())
                    .append(ruby.newStringShared(CACHE_END));

            // module_eval runs on evalTarget, so the alias and the new def land on the class for a
            // Module receiver and on the singleton class for any other object.
            site16.call(context, evalTarget, evalSource);
        }
        setPosition(context, 111);

        {
            // @cache ||= Hash.new { |h, k| h[k] = {} }
            IRubyObject value;
            // @cache is created with a default block so cache['foo'] makes and stores an inner
            // hash the first time a name is looked up.
            if (ensure_2$RUBY$__ensure__(context, self, block) == null) {
                value = self.getInstanceVariables().fastSetInstanceVariable("@cache", site18.callIter(context, context.getConstant("Hash"), RuntimeHelpers.createBlock(context, self,
                        getCacheTableBlockBody(context))));
            } else if (!(value = RuntimeHelpers.fastGetInstanceVariable(ruby, self, "@cache")).isTrue()) {
                // A defined but nil or false @cache is replaced the same way, using a separate but
                // identical block body.
                value = self.getInstanceVariables().fastSetInstanceVariable("@cache", site21.callIter(context, context.getConstant("Hash"), RuntimeHelpers.createBlock(context, self, getCacheTableResetBlockBody(context))));
            }
            context.pollThreadEvents();

            return value;
        }
    }

    /**
     * Returns self's singleton class, creating it if needed, so the module_eval in cache defines
     * methods for this object alone.
     */
    public IRubyObject sclass_5$RUBY$__singleton__(ThreadContext ec, IRubyObject self, Block block) {
        Ruby ruby = ec.getRuntime();
        IRubyObject nil = ruby.getNil();

        RubyClass singletonClass;

        // getSingletonClass creates the singleton class if self has none yet.
        singletonClass = RuntimeHelpers.getSingletonClass(ruby, self);
        ec.preCompiledClass(singletonClass, new String[]{});

        Arrays.fill(ec.getCurrentScope().getValues(), nil);

        try {
            setPosition(ec, 98);

            return singletonClass;
        } finally {
            ec.postCompiledClass();
        }

    }

    /**
     * Array-argument entry point; rejects any arguments and delegates to the block form.
     */
    public IRubyObject sclass_5$RUBY$__singleton__(ThreadContext ec, IRubyObject self, IRubyObject[] args, Block block) {
        Arity.checkArgumentCount(ec.getRuntime(), args, 0, 0);

        return sclass_5$RUBY$__singleton__(ec, self, block);
    }

    /** defined?(@cache) */
    public String ensure_2$RUBY$__ensure__(ThreadContext context, IRubyObject self, Block blockPassed) {
        // Same defined? check as ensure_1, applied to @cache.
        try {
            context.setWithinDefined(true);
            return !self.getInstanceVariables().fastHasInstanceVariable("@cache") ? null : "instance-variable";
        } finally {
            context.setWithinDefined(false);
        }
    }

    public IRubyObject block_2$RUBY$__block__(ThreadContext context, IRubyObject self, IRubyObject arg) {
        Ruby ruby = context.getRuntime();
        IRubyObject nil = ruby.getNil();

        IRubyObject h = nil;
        IRubyObject k = nil;
        // The hash and key arrive packed in one argument; missing entries become nil.
        RubyArray hashAndKey = RuntimeHelpers.ensureMultipleAssignableRubyArray(arg, ruby, true);
        h = RuntimeHelpers.arrayEntryOrNil(hashAndKey, nil, 0);
        k = RuntimeHelpers.arrayEntryOrNil(hashAndKey, nil, 1);
        while (true) {
            try {
                setPosition(context, 111);

                {
                    // h[k] = {}
                    RubyHash table;
                    // Both branches store the same new hash; the receiver only decides which call
                    // site is used.
                    if (h == self) {
                        site20.call(context, h, k, table = RubyHash.newHash(ruby));
                    } else {
                        site19.call(context, h, k, table = RubyHash.newHash(ruby));
                    }
                    return table;
                }
            } catch (JumpException.RedoJump rj) {
            }
        }
    }

    /**
     * Arity 2 with names h and k matches the two values block_2 unpacks.
     */
    private BlockBody getCacheTableBlockBody(ThreadContext context) {
        BlockBody body = cacheTableBlockBody;
        if (body == null) {
            body = RuntimeHelpers.createCompiledBlockBody(context, this, "block_2$RUBY$__block__", 2, new String[]{"h", "k"}, true, 1, true);
            cacheTableBlockBody = body;
        }
        return body;
    }

    public IRubyObject block_3$RUBY$__block__(ThreadContext context, IRubyObject self, IRubyObject arg) {
        Ruby ruby = context.getRuntime();
        IRubyObject nil = ruby.getNil();

        IRubyObject h = nil;
        IRubyObject k = nil;
        RubyArray hashAndKey = RuntimeHelpers.ensureMultipleAssignableRubyArray(arg, ruby, true);
        h = RuntimeHelpers.arrayEntryOrNil(hashAndKey, nil, 0);
        k = RuntimeHelpers.arrayEntryOrNil(hashAndKey, nil, 1);
        while (true) {
            try {
                setPosition(context, 111);

                {
                    // h[k] = {}
                    RubyHash table;
                    if (h == self) {
                        site23.call(context, h, k, table = RubyHash.newHash(ruby));
                    } else {
                        site22.call(context, h, k, table = RubyHash.newHash(ruby));
                    }
                    return table;
                }
            } catch (JumpException.RedoJump rj) {
            }
        }
    }

    private BlockBody getCacheTableResetBlockBody(ThreadContext context) {
        BlockBody body = cacheTableResetBlockBody;
        if (body == null) {
            body = RuntimeHelpers.createCompiledBlockBody(context, this, "block_3$RUBY$__block__", 2, new String[]{"h", "k"}, true, 1, true);
            cacheTableResetBlockBody = body;
        }
        return body;
    }

    public IRubyObject module__3$RUBY$Kernel(ThreadContext ec, IRubyObject self, IRubyObject[] args, Block block) {
        Arity.checkArgumentCount(ec.getRuntime(), args, 0, 0);

        return module__3$RUBY$Kernel(ec, self, block);
    }

    @Override
    public IRubyObject __file__(ThreadContext ec, IRubyObject self, IRubyObject[] args, Block block) {
        Arity.checkArgumentCount(ec.getRuntime(), args, 0, 0);

        return __file__(ec, self, block);
    }

    /**
     * preLoad and postLoad bracket the whole script, and finally runs postLoad even when loading
     * raises.
     */
    @Override
    public IRubyObject load(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        try {
            RuntimeHelpers.preLoad(context, new String[0]);

            return __file__(context, self, args, block);
        } finally {
            RuntimeHelpers.postLoad(context);
        }
    }

    /**
     * Runs the script in a new runtime with the process arguments as ARGV and the top-level object
     * as self.
     */
    public static void main(String[] args) throws ClassNotFoundException {
        memoize script = new memoize();
        RubyInstanceConfig config = new RubyInstanceConfig();
        config.setArgv(args);
        Ruby ruby = Ruby.newInstance(config);
        script.load(ruby.getCurrentContext(), ruby.getTopSelf(), IRubyObject.NULL_ARRAY, Block.NULL_BLOCK);
    }

    /**
     * Positions are reported against lib/spectre_analysis/memoize.rb, the Ruby source this class
     * runs.
     */
    private static void setPosition(ThreadContext context, int position) {
        context.setFileAndLine("lib/spectre_analysis/memoize.rb", position);
    }

    /**
     * These fragments, in order, form the source cache evaluates; each is joined to the method
     * name converted with asString.
     */
    private static final ByteList ALIAS_START = ByteList.create("        alias_method '__");
    private static final ByteList ALIAS_MID = ByteList.create("__', '");
    private static final ByteList DEF_START = ByteList.create("'\n        def ");
    private static final ByteList CACHE_LOOKUP_START = ByteList.create("(*__a__,&__b__)\n          c = cache['");
    /**
     * The generated key is the pair of argument array and block, so the same arguments with a
     * different block are cached separately.
     */
    private static final ByteList CACHE_STORE_MID = ByteList.create("']\n          k = [__a__,__b__]\n          if c.has_key? k\n            c[k]\n          else\n            c[k] = __");
    /**
     * A miss calls the aliased original with the same arguments and block and stores the result
     * under k before returning it.
     */
    private static final ByteList CACHE_END = ByteList.create("__(*__a__,&__b__)\n          end\n        end\n");
    /**
     * Holds the block body for block_3, filled in on first use by getCacheTableResetBlockBody.
     */
    private BlockBody cacheTableResetBlockBody;
}
