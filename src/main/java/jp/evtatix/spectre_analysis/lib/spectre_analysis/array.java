/*
 * Adds product, product_set, n_product, n_product_set, permutation and remove_first to Ruby's
 * Array class inside a JRuby runtime. Loading runs __file__, which requires enumerator and set and
 * then reopens Array, registering each Ruby method name against the Java method that implements
 * it. Each method keeps its Ruby locals in numbered slots of the current DynamicScope, and its
 * blocks reach those locals through captured scopes, so slot numbers must agree between a method
 * and its blocks. Call sites are looked up once in the constructor, and block bodies are built on
 * first use and cached in fields. product and product_set build the Cartesian product by extending
 * a list of tuples by one input array per loop pass.
 */
package jp.evtatix.spectre_analysis.lib.spectre_analysis;

import java.util.Arrays;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyInstanceConfig;
import org.jruby.RubyRange;
import org.jruby.ast.executable.AbstractScript;
import org.jruby.ast.util.ArgsUtil;
import org.jruby.exceptions.JumpException;
import org.jruby.exceptions.RaiseException;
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
 * Script object run by load or main; one instance serves every call to the methods it registers,
 * so its cached call sites and block bodies are shared.
 */
public class array extends AbstractScript {

    /**
     * A field initializer that can throw ClassNotFoundException makes every constructor declare
     * it, which is why the constructor and main carry that throws clause.
     */
    private final Class scriptClass = Class.forName("jp.evtatix.spectre_analysis.lib.spectre_analysis.array");

    // Lines 0-1: require 'enumerator' and require 'set'
    private static final ByteList REQUIRE_ENUMERATOR = ByteList.create("enumerator");
    private static final ByteList REQUIRE_SET = ByteList.create("set");
    
    /**
     * Each siteN names the Ruby method it will dispatch; the methods below use them by number, so
     * reordering or renumbering these breaks those calls. Functional sites call on self without an
     * explicit receiver, and the variable sites for size cover a bare name that may be a local or
     * a method.
     */
    public array() throws ClassNotFoundException {
        this.site0 = MethodIndex.getFunctionalCallSite("require");
        this.site1 = MethodIndex.getFunctionalCallSite("require");
        this.site2 = MethodIndex.getCallSite("unshift");
        this.site3 = MethodIndex.getCallSite("each");
        this.site4 = MethodIndex.getCallSite("each");
        this.site5 = MethodIndex.getCallSite("<<");
        this.site6 = MethodIndex.getCallSite("+");
        this.site7 = MethodIndex.getCallSite("==");
        this.site8 = MethodIndex.getFunctionalCallSite("block_given?");
        this.site9 = MethodIndex.getCallSite("each");
        this.site10 = MethodIndex.getCallSite("call");
        this.site11 = MethodIndex.getCallSite("unshift");
        this.site12 = MethodIndex.getCallSite("each");
        this.site13 = MethodIndex.getCallSite("each");
        this.site14 = MethodIndex.getCallSite("<<");
        this.site15 = MethodIndex.getCallSite("sort_by");
        this.site16 = MethodIndex.getCallSite("+");
        this.site17 = MethodIndex.getCallSite("object_id");
        this.site18 = MethodIndex.getCallSite("uniq!");
        this.site19 = MethodIndex.getCallSite("empty?");
        this.site20 = MethodIndex.getCallSite("<");
        this.site21 = MethodIndex.getFunctionalCallSite("raise");
        this.site22 = MethodIndex.getFunctionalCallSite("block_given?");
        this.site23 = MethodIndex.getFunctionalCallSite("product");
        this.site24 = MethodIndex.getCallSite("new");
        this.site25 = MethodIndex.getCallSite("-");
        this.site26 = MethodIndex.getFunctionalCallSite("product");
        this.site27 = MethodIndex.getCallSite("new");
        this.site28 = MethodIndex.getCallSite("-");
        this.site29 = MethodIndex.getFunctionalCallSite("product_set");
        this.site30 = MethodIndex.getCallSite("new");
        this.site31 = MethodIndex.getCallSite("-");
        this.site32 = MethodIndex.getVariableCallSite("size");
        this.site33 = MethodIndex.getCallSite("==");
        this.site34 = MethodIndex.getVariableCallSite("size");
        this.site35 = MethodIndex.getCallSite(">=");
        this.site36 = MethodIndex.getCallSite("permutation");
        this.site37 = MethodIndex.getCallSite("+");
        this.site38 = MethodIndex.getFunctionalCallSite("[]");
        this.site39 = MethodIndex.getFunctionalCallSite("[]");
        this.site40 = MethodIndex.getCallSite("+");
        this.site41 = MethodIndex.getCallSite("+");
        this.site42 = MethodIndex.getFunctionalCallSite("[]");
        this.site43 = MethodIndex.getFunctionalCallSite("permutation");
        this.site44 = MethodIndex.getCallSite("+");
        this.site45 = MethodIndex.getCallSite("empty?");
        this.site46 = MethodIndex.getCallSite("==");
        this.site47 = MethodIndex.getCallSite("unshift");
        this.site48 = MethodIndex.getCallSite("remove_first");
    }

    // Line 3: class Array
    public IRubyObject class_0$RUBY$Array(ThreadContext context, IRubyObject self, Block aBlock) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        
        // defineOrGetClassUnder returns the existing Array class, so the defs below add to the
        // built-in Array rather than creating a new class.
        RubyClass arrayClass = RuntimeHelpers.prepareClassNamespace(context, nil).defineOrGetClassUnder("Array", null);
        context.preCompiledClass(arrayClass, new String[0]);
        DynamicScope currentScope = context.getCurrentScope();
        // Clears every local slot of the class-body scope to nil before the body runs.
        Arrays.fill(currentScope.getValues(), nil);
        try {
            // Line 5: product is only defined when Array does not already have it
            setPosition(context, 5);
            // ensure_1 returns "method" or null; stringOrNil turns null into nil, which is falsy.
            // The def below therefore runs only when Array has no product method, so a built-in
            // Array#product is left in place.
            if (!RuntimeHelpers.stringOrNil(ensure_1$RUBY$__ensure__(context, arrayClass, aBlock), runtime, nil).isTrue()) {
                setPosition(context, 24);
                // The name list fixes the scope slots used by method__1 and its blocks: enums 0,
                // block 1, result 2, t 3, b 4.
                RuntimeHelpers.def(context, arrayClass, this, "product", "method__1$RUBY$product", RuntimeHelpers.constructStringArray("enums", "block", "result", "t", "b"), -1, 0, 0, 0, CallConfiguration.FRAME_AND_SCOPE);
            }
            
            // Line 44: def product_set(*enums)
            setPosition(context, 44);
            // product_set is defined unconditionally; its slots are enums 0, result 1, t 2, b 3,
            // matching method__2 and blocks 3 to 5.
            IRubyObject procResult = RuntimeHelpers.def(context, arrayClass, this, "product_set", "method__2$RUBY$product_set", RuntimeHelpers.constructStringArray("enums", "result", "t", "b"), -1, 0, 0, 0, CallConfiguration.FRAME_AND_SCOPE);
            
            // Line 60: def n_product(n, &block)
            setPosition(context, 60);
            procResult = RuntimeHelpers.def(context, arrayClass, this, "n_product", "method__3$RUBY$n_product", RuntimeHelpers.constructStringArray("n", "block"), 1, 1, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
            
            // Line 72: def n_product_set(n)
            setPosition(context, 72);
            procResult = RuntimeHelpers.def(context, arrayClass, this, "n_product_set", "method__4$RUBY$n_product_set", RuntimeHelpers.constructStringArray("n"), 1, 1, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
            
            // Line 79: def permutation(from = 0, to = self.size)
            setPosition(context, 79);
            // permutation is defined without any check, so it replaces whatever permutation Array
            // already had; from sits in slot 0 and to in slot 1.
            procResult = RuntimeHelpers.def(context, arrayClass, this, "permutation", "method__5$RUBY$permutation", RuntimeHelpers.constructStringArray("from", "to"), -1, 0, 2, -1, CallConfiguration.FRAME_AND_SCOPE);
            
            // Line 93: def remove_first(value)
            setPosition(context, 93);
            // remove_first uses slots value 0, first 1, rest 2.
            procResult = RuntimeHelpers.def(context, arrayClass, this, "remove_first", "method__6$RUBY$remove_first", RuntimeHelpers.constructStringArray("value", "first", "rest"), 1, 1, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
            
            // The class body's value is that of its last def.
            return procResult;
        } finally {
            // Pairs with preCompiledClass, so the class scope is popped even when a def raises.
            context.postCompiledClass();
        }
    }

    // defined?(product) check, made on Array's instance methods: self is the Array class
    public String ensure_1$RUBY$__ensure__(ThreadContext context, IRubyObject self, Block aBlock) {
        // The defined flag is set only for the lookup and is cleared in the finally block, so a
        // failing lookup cannot leave it set.
        try {
            context.setWithinDefined(true);
            return ((RubyClass) self).isMethodBound("product", false) ? "method" : null;
        } finally {
            context.setWithinDefined(false);
        }
    }

    /**
     * Builds the Cartesian product of self and all arguments as an array of tuples. With a block
     * it passes each tuple to the block and returns the result of each; without one it returns the
     * tuple array.
     */
    public IRubyObject method__1$RUBY$product(ThreadContext context, IRubyObject self, IRubyObject[] args, Block aBlock) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        Arrays.fill(currentScope.getValues(), nil);
        // enums gets a new array of all arguments, or an empty array when none are given.
        currentScope.setValueZeroDepthZero(args.length > 0 ? RuntimeHelpers.createSubarray(args, runtime, 0) : runtime.newArray());
        // The caller's block is turned into a proc, or nil if none, so block_2 can call it later
        // through slot 1.
        currentScope.setValueOneDepthZero(RuntimeHelpers.processBlockArgument(runtime, aBlock));
        setPosition(context, 25);
        // self becomes the first factor: [1,2].product([3,4]) makes enums [[1,2],[3,4]].
        this.site2.call(context, currentScope.getValueZeroDepthZeroOrNil(nil), self);
        setPosition(context, 26);
        // result starts as one empty tuple, so the first loop pass turns each element of self into
        // a one-element tuple.
        currentScope.setValueTwoDepthZero(RubyArray.newArrayNoCopy(runtime, RuntimeHelpers.constructObjectArray(runtime.newArray())));
        setPosition(context, 27);
        // Runs the while loop, which empties enums and leaves the full product in result;
        // pollThreadEvents then lets the runtime act on pending thread events.
        this.rescue_1$RUBY$__rescue__(context, self, aBlock);
        context.pollThreadEvents();
        setPosition(context, 36);
        // When no block was given, the tuple array itself is returned.
        IRubyObject result = this.site8.call(context, self);
        if (!result.isTrue()) {
            setPosition(context, 39);
            return currentScope.getValueTwoDepthZeroOrNil(nil);
        }
        setPosition(context, 37);
        // Array#each yields each tuple to block_2 and returns the array it was called on, so the
        // caller gets result back.
        return this.site9.callIter(context, currentScope.getValueTwoDepthZeroOrNil(nil), 
            RuntimeHelpers.createBlock(context, self, getCallBlockBody(context)));
    }

    // while loop of product, compiled as a rescue body
    public IRubyObject rescue_1$RUBY$__rescue__(ThreadContext context, IRubyObject self, Block aBlock) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        // values is used directly for slot 4 (b), for which the scope has no named setter.
        IRubyObject[] values = currentScope.getValues();
        // 0 tests the loop condition, 2 runs the loop body
        int branchId = 0;
        while(true) {
            try {
                switch(branchId) {
                    case 0:
                        // Tests [] == enums and negates it, so the loop continues while factors
                        // remain.
                        IRubyObject result = this.site7.call(context, runtime.newArray(), currentScope.getValueZeroDepthZeroOrNil(nil));
                        if(RuntimeHelpers.negate(result, runtime).isTrue()) {
                            branchId = 2;
                        } else {
                            return nil;
                        }
                        break;
                    case 2:
                        setPosition(context, 28);
                        // t, result = result, []
                        RubyArray tAndResult = RuntimeHelpers.ensureMultipleAssignableRubyArray(RubyArray.newArrayNoCopy(runtime, RuntimeHelpers.constructObjectArray(currentScope.getValueTwoDepthZeroOrNil(nil), runtime.newArray())), runtime, true);
                        currentScope.setValueThreeDepthZero(RuntimeHelpers.arrayEntryOrNil(tAndResult, nil, 0));
                        currentScope.setValueTwoDepthZero(RuntimeHelpers.arrayEntryOrNil(tAndResult, nil, 1));
                        setPosition(context, 29);
                        // b, *enums = enums
                        RubyArray bAndEnums = RuntimeHelpers.ensureMultipleAssignableRubyArray(RuntimeHelpers.aryToAry(currentScope.getValueZeroDepthZeroOrNil(nil)), runtime, true);
                        values[4] = RuntimeHelpers.arrayEntryOrNil(bAndEnums, nil, 0);
                        currentScope.setValueZeroDepthZero(RuntimeHelpers.subarrayOrEmpty(bAndEnums, runtime, 1));
                        setPosition(context, 30);
                        // For each old tuple a and each element n of b, result gets a + [n]. Trace
                        // with t = [[1],[2]] and b = [3,4]: result becomes
                        // [[1,3],[1,4],[2,3],[2,4]], so the first factor varies slowest. An empty
                        // factor leaves result empty for good.
                        this.site3.callIter(context, currentScope.getValueThreeDepthZeroOrNil(nil), 
                            RuntimeHelpers.createBlock(context, self, getProductEachBlockBody(context)));
                        branchId = 0;
                        break;
                }
            } catch(JumpException.NextJump nextJump) {
                branchId = 0;
            } catch(JumpException.RedoJump redoJump) {
                branchId = 2;
            } catch(JumpException.BreakJump breakJump) {
                return RuntimeHelpers.breakJumpInWhile(breakJump, aBlock, context);
            } catch(RaiseException raiseException) {
                // A LocalJumpError carrying break, next or redo gets the same handling as the
                // matching jump; any other Ruby exception is rethrown unchanged.
                String jumpType = RuntimeHelpers.getLocalJumpTypeOrRethrow(raiseException);
                if(jumpType.equals("break")) {
                    return RuntimeHelpers.unwrapLocalJumpErrorValue(raiseException);
                } else if(jumpType.equals("next")) {
                    branchId = 0;
                } else if(jumpType.equals("redo")) {
                    branchId = 2;
                } else {
                    throw raiseException;
                }
            }
        }
    }

    // Block for each in the product loop
    public IRubyObject block_0$RUBY$__block__(ThreadContext context, IRubyObject self, IRubyObject arg) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        currentScope.setValueZeroDepthZero(arg);
        while(true) {
            try {
                setPosition(context, 31);
                // b is read from slot 4 of the method scope one level out, the factor chosen in
                // the current loop pass.
                return this.site4.callIter(context, currentScope.getNextCapturedScope().getValueDepthZeroOrNil(4, nil), 
                    RuntimeHelpers.createBlock(context, self, getAppendBlockBody(context)));
            } catch(JumpException.RedoJump redoJump) {
                // redo runs the block body again
            }
        }
    }

    // Block for append in block_0
    public IRubyObject block_1$RUBY$__block__(ThreadContext context, IRubyObject self, IRubyObject arg) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        while(true) {
            try {
                setPosition(context, 32);
                // a is slot 0 one scope up (block_0). a + [n] builds a new array, so tuples in t
                // are left unchanged.
                IRubyObject tuple = this.site6.call(context, currentScope.getValueOrNil(0, 1, nil), 
                    RubyArray.newArrayNoCopy(runtime, RuntimeHelpers.constructObjectArray(arg)));
                // Appends to result, slot 2 two scopes up in the method scope.
                return this.site5.call(context, currentScope.getValueOrNil(2, 2, nil), tuple);
            } catch(JumpException.RedoJump redoJump) {
                // redo runs the block body again
            }
        }
    }

    /**
     * Built on first use by getAppendBlockBody and reused on every later call.
     */
    private BlockBody appendBlockBody;

    private BlockBody getAppendBlockBody(ThreadContext context) {
        BlockBody block = appendBlockBody;
        if(block == null) {
            // Binds block_1 by name with one parameter, n; the name must match the Java method
            // exactly.
            block = RuntimeHelpers.createCompiledBlockBody(context, this, "block_1$RUBY$__block__", 1, RuntimeHelpers.constructStringArray("n"), false, 2, true);
            appendBlockBody = block;
        }
        return block;
    }

    /**
     * Cached body for block_0, created the first time a product loop pass needs it.
     */
    private BlockBody productEachBlockBody;

    private BlockBody getProductEachBlockBody(ThreadContext context) {
        BlockBody block = productEachBlockBody;
        if(block == null) {
            block = RuntimeHelpers.createCompiledBlockBody(context, this, "block_0$RUBY$__block__", 1, RuntimeHelpers.constructStringArray("a"), false, 2, false);
            productEachBlockBody = block;
        }
        return block;
    }

    // Block for call in product
    public IRubyObject block_2$RUBY$__block__(ThreadContext context, IRubyObject self, IRubyObject arg) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        while(true) {
            try {
                setPosition(context, 37);
                // Calls the proc held in slot 1 of the method scope with the tuple e and returns
                // the proc's result.
                return this.site10.call(context, currentScope.getValueOrNil(1, 1, nil), arg);
            } catch(JumpException.RedoJump redoJump) {
                // redo runs the block body again
            }
        }
    }

    /**
     * Cached body for block_2, created the first time product is called with a block.
     */
    private BlockBody callBlockBody;

    private BlockBody getCallBlockBody(ThreadContext context) {
        BlockBody block = callBlockBody;
        if(block == null) {
            block = RuntimeHelpers.createCompiledBlockBody(context, this, "block_2$RUBY$__block__", 1, RuntimeHelpers.constructStringArray("e"), false, 2, true);
            callBlockBody = block;
        }
        return block;
    }

    // product_set method
    public IRubyObject method__2$RUBY$product_set(ThreadContext context, IRubyObject self, IRubyObject[] args, Block aBlock) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        Arrays.fill(currentScope.getValues(), nil);
        currentScope.setValueZeroDepthZero(args.length > 0 ? RuntimeHelpers.createSubarray(args, runtime, 0) : runtime.newArray());
        setPosition(context, 45);
        // Puts self first among the factors, as product does.
        this.site11.call(context, currentScope.getValueZeroDepthZeroOrNil(nil), self);
        setPosition(context, 46);
        // result starts as one empty tuple, which the loop extends one factor at a time.
        currentScope.setValueOneDepthZero(RubyArray.newArrayNoCopy(runtime, RuntimeHelpers.constructObjectArray(runtime.newArray())));
        setPosition(context, 47);
        this.rescue_2$RUBY$__rescue__(context, self, aBlock);
        context.pollThreadEvents();
        setPosition(context, 57);
        return currentScope.getValueOneDepthZeroOrNil(nil);
    }

    // while loop of product_set, compiled as a rescue body
    public IRubyObject rescue_2$RUBY$__rescue__(ThreadContext context, IRubyObject self, Block aBlock) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        // 0 tests the loop condition, 2 runs the loop body
        int branchId = 0;
        while(true) {
            try {
                try {
                    switch(branchId) {
                        case 0:
                            // The loop runs while enums.empty? is false.
                            IRubyObject result = this.site19.call(context, currentScope.getValueZeroDepthZeroOrNil(nil));
                            if(RuntimeHelpers.negate(result, runtime).isTrue()) {
                                branchId = 2;
                            } else {
                                return nil;
                            }
                            break;
                        case 2:
                            setPosition(context, 48);
                            // t, result = result, []
                            RubyArray tAndResult = RuntimeHelpers.ensureMultipleAssignableRubyArray(RubyArray.newArrayNoCopy(runtime, RuntimeHelpers.constructObjectArray(currentScope.getValueOneDepthZeroOrNil(nil), runtime.newArray())), runtime, true);
                            currentScope.setValueTwoDepthZero(RuntimeHelpers.arrayEntryOrNil(tAndResult, nil, 0));
                            currentScope.setValueOneDepthZero(RuntimeHelpers.arrayEntryOrNil(tAndResult, nil, 1));
                            setPosition(context, 49);
                            // b, *enums = enums
                            RubyArray bAndEnums = RuntimeHelpers.ensureMultipleAssignableRubyArray(RuntimeHelpers.aryToAry(currentScope.getValueZeroDepthZeroOrNil(nil)), runtime, true);
                            currentScope.setValueThreeDepthZero(RuntimeHelpers.arrayEntryOrNil(bAndEnums, nil, 0));
                            currentScope.setValueZeroDepthZero(RuntimeHelpers.subarrayOrEmpty(bAndEnums, runtime, 1));
                            setPosition(context, 50);
                            // For each old tuple and each element of b, block_4 appends the sorted
                            // extended tuple to result.
                            this.site12.callIter(context, currentScope.getValueTwoDepthZeroOrNil(nil), 
                                RuntimeHelpers.createBlock(context, self, getResultEachBlockBody(context)));
                            setPosition(context, 55);
                            // Removes duplicate tuples after each pass; the return value of uniq!
                            // (nil when nothing changed) is ignored. Trace for
                            // [1,2].product_set([1,2]): pass one gives [[1],[2]]; pass two gives
                            // [1,1],[1,2],[1,2],[2,2] once [2,1] is sorted, and uniq! leaves three
                            // tuples.
                            this.site18.call(context, currentScope.getValueOneDepthZeroOrNil(nil));
                            branchId = 0;
                            break;
                    }
                } catch(JumpException.NextJump nextJump) {
                    // The jump exceptions are caught in an inner try and LocalJumpError in the
                    // outer one; the branches they pick are the same as in rescue_1.
                    branchId = 0;
                } catch(JumpException.RedoJump redoJump) {
                    branchId = 2;
                } catch(JumpException.BreakJump breakJump) {
                    return RuntimeHelpers.breakJumpInWhile(breakJump, aBlock, context);
                }
            } catch(RaiseException raiseException) {
                String jumpType = RuntimeHelpers.getLocalJumpTypeOrRethrow(raiseException);
                if(jumpType.equals("break")) {
                    return RuntimeHelpers.unwrapLocalJumpErrorValue(raiseException);
                } else if(jumpType.equals("next")) {
                    branchId = 0;
                } else if(jumpType.equals("redo")) {
                    branchId = 2;
                } else {
                    throw raiseException;
                }
            }
        }
    }

    // Block for each over t in rescue_2
    public IRubyObject block_3$RUBY$__block__(ThreadContext context, IRubyObject self, IRubyObject arg) {
        // Stores the old tuple a in its own slot 0 for block_4.
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        currentScope.setValueZeroDepthZero(arg);
        while(true) {
            try {
                setPosition(context, 51);
                // Iterates b, slot 3 of the method scope one level out.
                return this.site13.callIter(context, currentScope.getNextCapturedScope().getValueThreeDepthZeroOrNil(nil), 
                    RuntimeHelpers.createBlock(context, self, getSortByBlockBody(context)));
            } catch(JumpException.RedoJump redoJump) {
                // redo runs the block body again
            }
        }
    }

    // Block for sort_by in block_3
    public IRubyObject block_4$RUBY$__block__(ThreadContext context, IRubyObject self, IRubyObject arg) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        // n is stored in slot 0 but is read straight back to build [n].
        currentScope.setValueZeroDepthZero(arg);
        while(true) {
            try {
                setPosition(context, 52);
                IRubyObject rhs = RubyArray.newArrayNoCopy(runtime, RuntimeHelpers.constructObjectArray(currentScope.getValueZeroDepthZeroOrNil(nil)));
                // a comes from block_3's scope one level up; + builds a new array, so the tuple in
                // t is not changed.
                IRubyObject tuple = this.site16.call(context, currentScope.getNextCapturedScope().getValueZeroDepthZeroOrNil(nil), rhs);
                // Sorting by object_id gives the same order for the same objects whatever order
                // they were added in, which lets uniq! merge them.
                IRubyObject sortResult = this.site15.callIter(context, tuple, 
                    RuntimeHelpers.createBlock(context, self, getObjectIdBlockBody(context)));
                // result is slot 1 of the method scope, two scopes up.
                return this.site14.call(context, currentScope.getNextCapturedScope().getNextCapturedScope().getValueOneDepthZeroOrNil(nil), sortResult);
            } catch(JumpException.RedoJump redoJump) {
                // redo runs the block body again
            }
        }
    }

    // Block for object_id in block_4
    public IRubyObject block_5$RUBY$__block__(ThreadContext context, IRubyObject self, IRubyObject arg) {
        while(true) {
            try {
                setPosition(context, 52);
                // Sort key for sort_by: the element's object_id.
                return this.site17.call(context, arg);
            } catch(JumpException.RedoJump redoJump) {
                // redo runs the block body again
            }
        }
    }

    /**
     * Cached body for block_5.
     */
    private BlockBody objectIdBlockBody;

    private BlockBody getObjectIdBlockBody(ThreadContext context) {
        BlockBody block = objectIdBlockBody;
        if(block == null) {
            block = RuntimeHelpers.createCompiledBlockBody(context, this, "block_5$RUBY$__block__", 1, RuntimeHelpers.constructStringArray("e"), false, 2, true);
            objectIdBlockBody = block;
        }
        return block;
    }

    /**
     * Cached body for block_4.
     */
    private BlockBody sortByBlockBody;

    private BlockBody getSortByBlockBody(ThreadContext context) {
        BlockBody block = sortByBlockBody;
        if(block == null) {
            block = RuntimeHelpers.createCompiledBlockBody(context, this, "block_4$RUBY$__block__", 1, RuntimeHelpers.constructStringArray("n"), false, 2, false);
            sortByBlockBody = block;
        }
        return block;
    }

    /**
     * Cached body for block_3.
     */
    private BlockBody resultEachBlockBody;

    private BlockBody getResultEachBlockBody(ThreadContext context) {
        BlockBody block = resultEachBlockBody;
        if(block == null) {
            block = RuntimeHelpers.createCompiledBlockBody(context, this, "block_3$RUBY$__block__", 1, RuntimeHelpers.constructStringArray("a"), false, 2, false);
            resultEachBlockBody = block;
        }
        return block;
    }

    // n_product method
    private static final ByteList GREATER_THAN_ONE_MESSAGE = ByteList.create("The number must be greater than 1");

    /**
     * Returns self multiplied by itself n times as a product, by passing n - 1 copies of self to
     * product, with or without the caller's block.
     */
    public IRubyObject method__3$RUBY$n_product(ThreadContext context, IRubyObject self, IRubyObject n, Block aBlock) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        Arrays.fill(currentScope.getValues(), nil);
        currentScope.setValueZeroDepthZero(n);
        currentScope.setValueOneDepthZero(RuntimeHelpers.processBlockArgument(runtime, aBlock));
        setPosition(context, 61);
        // Compares n < 1 and raises a RuntimeError with the message above when true; n = 1 passes
        // and gives product with no arguments, which wraps each element: [1,2].n_product(1) is
        // [[1],[2]].
        IRubyObject result = this.site20.call(context, currentScope.getValueZeroDepthZeroOrNil(nil), getFixnum0(runtime, 1L));
        if(result.isTrue()) {
            setPosition(context, 62);
            this.site21.call(context, self, runtime.newStringShared(GREATER_THAN_ONE_MESSAGE));
        }
        setPosition(context, 65);
        result = this.site22.call(context, self);
        if(!result.isTrue()) {
            setPosition(context, 68);
            // Array.new(n - 1, self) fills an array with self repeated, which is splatted into
            // product's argument list; for n = 3 this calls product(self, self).
            IRubyObject[] args = ArgsUtil.convertToJavaArray(RuntimeHelpers.splatValue(this.site27.call(context, context.getConstant("Array"), 
                this.site28.call(context, currentScope.getValueZeroDepthZeroOrNil(nil), getFixnum0(runtime, 1L)), self)));
            return this.site26.call(context, self, args);
        }
        setPosition(context, 66);
        IRubyObject[] args = ArgsUtil.convertToJavaArray(RuntimeHelpers.splatValue(this.site24.call(context, context.getConstant("Array"), 
            this.site25.call(context, currentScope.getValueZeroDepthZeroOrNil(nil), getFixnum0(runtime, 1L)), self)));
        // Turns the proc in slot 1 back into a Block, so product receives the caller's block and
        // yields each tuple to it.
        Block block = RuntimeHelpers.getBlockFromBlockPassBody(currentScope.getValueOneDepthZeroOrNil(nil), aBlock);
        return this.site23.call(context, self, args, block);
    }

    /**
     * Entry point taking an argument array: checks for exactly one argument and then calls the
     * one-argument form.
     */
    public IRubyObject method__3$RUBY$n_product(ThreadContext context, IRubyObject self, IRubyObject[] args, Block aBlock) {
        Arity.checkArgumentCount(context.getRuntime(), args, 1, 1);
        return method__3$RUBY$n_product(context, self, args[0], aBlock);
    }

    // n_product_set method
    public IRubyObject method__4$RUBY$n_product_set(ThreadContext context, IRubyObject self, IRubyObject n, Block aBlock) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        Arrays.fill(currentScope.getValues(), nil);
        currentScope.setValueZeroDepthZero(n);
        setPosition(context, 73);
        IRubyObject[] args = ArgsUtil.convertToJavaArray(RuntimeHelpers.splatValue(this.site30.call(context, context.getConstant("Array"), 
            this.site31.call(context, currentScope.getValueZeroDepthZeroOrNil(nil), getFixnum0(runtime, 1L)), self)));
        return this.site29.call(context, self, args);
    }

    /**
     * Entry point taking an argument array: checks for exactly one argument and then calls the
     * one-argument form.
     */
    public IRubyObject method__4$RUBY$n_product_set(ThreadContext context, IRubyObject self, IRubyObject[] args, Block aBlock) {
        Arity.checkArgumentCount(context.getRuntime(), args, 1, 1);
        return method__4$RUBY$n_product_set(context, self, args[0], aBlock);
    }

    // permutation method
    public IRubyObject method__5$RUBY$permutation(ThreadContext context, IRubyObject self, IRubyObject[] args, Block aBlock) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        Arrays.fill(currentScope.getValues(), nil);
        // Only more than two arguments can fail, so the count check is done only then.
        if(args.length > 2) {
            Arity.checkArgumentCount(runtime, args, 0, 2);
        }
        if(args.length > 0) {
            currentScope.setValueZeroDepthZero(args[0]);
        } else {
            currentScope.setValueZeroDepthZero(getFixnum1(runtime, 0L));
        }
        if(args.length > 1) {
            currentScope.setValueOneDepthZero(args[1]);
        } else {
            // to defaults to self.size; it is used only in the from >= to test, and the recursive
            // calls pass no to.
            currentScope.setValueOneDepthZero(this.site32.call(context, self));
        }
        setPosition(context, 80);
        // An empty array yields itself once and returns the block's value; this is where each
        // recursion ends. yield with no block raises a LocalJumpError, so the method needs a
        // block.
        IRubyObject result = this.site33.call(context, this.site34.call(context, self), getFixnum1(runtime, 0L));
        if (result.isTrue()) {
            setPosition(context, 81);
            return aBlock.yield(context, self, null, null, false);
        }
        // Once from reaches to, there are no positions left and the call returns nil without
        // yielding.
        result = this.site35.call(context, currentScope.getValueZeroDepthZeroOrNil(nil), currentScope.getValueOneDepthZeroOrNil(nil));
        if(result.isTrue()) {
            result = nil;
        } else {
            setPosition(context, 84);
            // self[0...from] + self[from+1..-1] is self without the element at from; its
            // permutation calls block_6 for each ordering p of the remaining elements.
            this.site36.callIter(context, 
                this.site37.call(context, 
                    this.site38.call(context, self, 
                        RubyRange.newExclusiveRange(runtime, context, getFixnum1(runtime, 0L), currentScope.getValueZeroDepthZeroOrNil(nil))),
                    this.site39.call(context, self, 
                        RubyRange.newInclusiveRange(runtime, context, 
                            this.site40.call(context, currentScope.getValueZeroDepthZeroOrNil(nil), getFixnum0(runtime, 1L)), getFixnum2(runtime, -1L)))), 
                RuntimeHelpers.createBlock(context, self, getPermutationBlockBody(context)));
            setPosition(context, 87);
            // Then the same array recurses with from + 1, and block_7 passes each ordering from it
            // on. Trace for [1,2]: from 0 gives [1,2] via [2], and from 1 gives [2,1] via [1].
            IRubyObject nextFrom = this.site44.call(context, currentScope.getValueZeroDepthZeroOrNil(nil), getFixnum0(runtime, 1L));
            result = this.site43.callIter(context, self, nextFrom, 
                RuntimeHelpers.createBlock(context, self, getYieldBlockBody(context)));
        }
        return result;
    }

    // Block for permutation of the remaining elements
    public IRubyObject block_6$RUBY$__block__(ThreadContext context, IRubyObject self, IRubyObject arg) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        while(true) {
            try {
                setPosition(context, 85);
                // Reads the element at from, slot 0 of the permutation scope one level up, and
                // puts it in front of p.
                IRubyObject moved = this.site42.call(context, self, currentScope.getValueOrNil(0, 1, nil));
                IRubyObject head = RubyArray.newArrayNoCopy(runtime, RuntimeHelpers.constructObjectArray(moved));
                IRubyObject permutation = this.site41.call(context, head, arg);
                // Yields to the block passed to the enclosing permutation call, so orderings pass
                // up through every level of the recursion.
                return context.getFrameBlock().yield(context, permutation, null, null, false);
            } catch(JumpException.RedoJump redoJump) {
                // redo runs the block body again
            }
        }
    }

    /**
     * Cached body for block_6.
     */
    private BlockBody permutationBlockBody;

    private BlockBody getPermutationBlockBody(ThreadContext context) {
        BlockBody block = permutationBlockBody;
        if(block == null) {
            block = RuntimeHelpers.createCompiledBlockBody(context, this, "block_6$RUBY$__block__", 1, RuntimeHelpers.constructStringArray("p"), false, 2, true);
            permutationBlockBody = block;
        }
        return block;
    }

    // Block for yield in permutation
    public IRubyObject block_7$RUBY$__block__(ThreadContext context, IRubyObject self, IRubyObject arg) {
        while(true) {
            try {
                setPosition(context, 88);
                // Passes an ordering from the from + 1 call straight on to the enclosing call's
                // block.
                return context.getFrameBlock().yield(context, arg, null, null, false);
            } catch(JumpException.RedoJump redoJump) {
                // redo runs the block body again
            }
        }
    }

    /**
     * Cached body for block_7.
     */
    private BlockBody yieldBlockBody;

    private BlockBody getYieldBlockBody(ThreadContext context) {
        BlockBody block = yieldBlockBody;
        if(block == null) {
            block = RuntimeHelpers.createCompiledBlockBody(context, this, "block_7$RUBY$__block__", 1, RuntimeHelpers.constructStringArray("p"), false, 2, true);
            yieldBlockBody = block;
        }
        return block;
    }

    // remove_first method
    public IRubyObject method__6$RUBY$remove_first(ThreadContext context, IRubyObject self, IRubyObject value, Block aBlock) {
        Ruby runtime = context.getRuntime();
        IRubyObject nil = runtime.getNil();
        DynamicScope currentScope = context.getCurrentScope();
        Arrays.fill(currentScope.getValues(), nil);
        currentScope.setValueZeroDepthZero(value);
        setPosition(context, 94);
        IRubyObject result = this.site45.call(context, self);
        if(result.isTrue()) {
            setPosition(context, 95);
            // An empty receiver gives a new empty array, which ends the recursion.
            result = runtime.newArray();
        } else {
            setPosition(context, 97);
            // Splits self into first and rest by multiple assignment; rest is a separate array, so
            // self is not changed.
            RubyArray firstAndRest = RuntimeHelpers.ensureMultipleAssignableRubyArray(RuntimeHelpers.aryToAry(self), runtime, true);
            currentScope.setValueOneDepthZero(RuntimeHelpers.arrayEntryOrNil(firstAndRest, nil, 0));
            currentScope.setValueTwoDepthZero(RuntimeHelpers.subarrayOrEmpty(firstAndRest, runtime, 1));
            setPosition(context, 98);
            // value == first is called on value, so value's == decides the match.
            result = this.site46.call(context, currentScope.getValueZeroDepthZeroOrNil(nil), currentScope.getValueOneDepthZeroOrNil(nil));
            if(result.isTrue()) {
                setPosition(context, 99);
                result = currentScope.getValueTwoDepthZeroOrNil(nil);
            } else {
                setPosition(context, 101);
                // Recurses on rest, then puts first back at the front of what comes back;
                // recursion depth grows with the position of the match.
                IRubyObject removeResult = this.site48.call(context, currentScope.getValueTwoDepthZeroOrNil(nil), currentScope.getValueZeroDepthZeroOrNil(nil));
                result = this.site47.call(context, removeResult, currentScope.getValueOneDepthZeroOrNil(nil));
            }
        }
        return result;
    }

    public IRubyObject method__6$RUBY$remove_first(ThreadContext context, IRubyObject self, IRubyObject[] args, Block aBlock) {
        Arity.checkArgumentCount(context.getRuntime(), args, 1, 1);
        return method__6$RUBY$remove_first(context, self, args[0], aBlock);
    }

    // Entry points taking an argument array, checking the argument count first
    public IRubyObject class_0$RUBY$Array(ThreadContext context, IRubyObject self, IRubyObject[] args, Block aBlock) {
        // Entry point taking an argument array: the class body takes no arguments.
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return class_0$RUBY$Array(context, self, aBlock);
    }

    @Override
    public IRubyObject __file__(ThreadContext context, IRubyObject self, IRubyObject[] args, Block aBlock) {
        // Entry point taking an argument array: the script body takes no arguments.
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return __file__(context, self, aBlock);
    }

    @Override
    public IRubyObject __file__(ThreadContext context, IRubyObject self, Block aBlock) {
        Ruby runtime = context.getRuntime();
        setPosition(context, 0);
        // enumerator and set are required before Array is reopened.
        this.site0.call(context, self, runtime.newStringShared(REQUIRE_ENUMERATOR));
        setPosition(context, 1);
        this.site1.call(context, self, runtime.newStringShared(REQUIRE_SET));
        setPosition(context, 3);
        // The class body gets no block.
        return class_0$RUBY$Array(context, self, Block.NULL_BLOCK);
    }

    // Runs the script between preLoad and postLoad
    @Override
    public IRubyObject load(ThreadContext context, IRubyObject self, IRubyObject[] args, Block aBlock) {
        try {
            // postLoad is called on both the normal and the failing path, so it always pairs with
            // preLoad.
            RuntimeHelpers.preLoad(context, new String[0]);
            IRubyObject result = __file__(context, self, args, aBlock);
            RuntimeHelpers.postLoad(context);
            return result;
        } catch (Throwable t) {
            RuntimeHelpers.postLoad(context);
            throw t;
        }
    }

    /**
     * Starts a fresh Ruby runtime with the process arguments as ARGV and loads the script with the
     * top-level object as self.
     */
    public static void main(String[] allArgs) throws ClassNotFoundException {
        array scriptInstance = new array();
        RubyInstanceConfig config = new RubyInstanceConfig();
        config.setArgv(allArgs);
        Ruby ruby = Ruby.newInstance(config);
        scriptInstance.load(ruby.getCurrentContext(), ruby.getTopSelf(), IRubyObject.NULL_ARRAY, Block.NULL_BLOCK);
    }

    /**
     * Records lib/spectre_analysis/array.rb and the given position in the thread context, so Ruby
     * errors and backtraces raised during a step point at the matching place in that script.
     */
    private static void setPosition(ThreadContext context, int line) {
        context.setFileAndLine("lib/spectre_analysis/array.rb", line);
    }
}
