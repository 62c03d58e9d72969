/*
 * Defines and launches a Swing window that computes results for a number typed into a field, in
 * the background, and shows them in two read-only tabs that can each be saved to a file. load runs
 * __file__, which requires the libraries, defines ProteinAnalysis with its nested SwingWorker
 * subclass CalcTask, and queues a new ProteinAnalysis on the Swing event thread. The window's
 * field, text areas and buttons live in instance variables shared by the action handlers and
 * CalcTask. Search disables the buttons and starts a CalcTask, whose done method writes results or
 * an abort notice and re-enables them.
 */
package jp.evtatix.spectre_analysis.lib;

import java.util.Arrays;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyException;
import org.jruby.RubyHash;
import org.jruby.RubyInstanceConfig;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.ast.executable.AbstractScript;
import org.jruby.exceptions.JumpException;
import org.jruby.exceptions.RaiseException;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.javasupport.util.RuntimeHelpers;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.BlockBody;
import org.jruby.runtime.CallSite;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.MethodIndex;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.builtin.InstanceVariables;
import org.jruby.util.ByteList;

/**
 * Each Ruby method and block of the script is a Java method here. The runtime reaches methods
 * through the Java names given as strings to RuntimeHelpers.def, and blocks through the names
 * given to the block-body factories below, so renaming a Java method breaks that lookup unless the
 * matching string changes with it.
 */
public class ui extends AbstractScript {
    /**
     * Resolved by name when an instance is created, which is why the constructor declares
     * ClassNotFoundException.
     */
    private final Class scriptClass = Class.forName(
            "jp.evtatix.spectre_analysis.lib.ui");

    /**
     * Library paths passed to require, in this order, at the start of __file__.
     */
    private static final ByteList LIB_SPECTRE_ANALYSIS = ByteList.create("spectre_analysis");
    private static final ByteList LIB_INPUT_VALIDATER = ByteList.create("spectre_analysis/input_validater");
    private static final ByteList LIB_PROFLIGACY_SWING = ByteList.create("profligacy/swing");
    private static final ByteList LIB_PROFLIGACY_LEL = ByteList.create("profligacy/lel");
    /**
     * Java package names that the ProteinAnalysis class body passes to include_package, making
     * classes such as JFrame, JPanel, JButton and JFileChooser reachable as constants inside the
     * class; CalcTask's superclass SwingWorker is found the same way.
     */
    private static final ByteList PACKAGE_JAVAX_SWING = ByteList.create("javax.swing");
    private static final ByteList PACKAGE_JAVA_AWT = ByteList.create("java.awt");
    private static final ByteList PACKAGE_JAVAX_SWING_BORDER = ByteList.create("javax.swing.border");
    private static final ByteList PACKAGE_JAVAX_SWING_FILECHOOSER = ByteList.create("javax.swing.filechooser");
    private static final ByteList EMPTY_STRING = ByteList.create("");
    private static final ByteList METHOD_GET = ByteList.create("get");
    private static final ByteList RESULTS_FOR_PREFIX = ByteList.create("Results for ");
    private static final ByteList LINE_BREAK = ByteList.create("\r\n");
    /**
     * Notice written to both result areas when the worker's result reports a cancelled run.
     */
    private static final ByteList ABORTED_MESSAGE = ByteList.create("The search was aborted.");
    /**
     * Call-site fields: each caches method lookup for one Ruby call in this script, so calls that
     * share a method name, such as the many text= writers, still get separate fields. The
     * constructor fills them in before any script code runs.
     */
    private CallSite requireSpectreAnalysis;

    private CallSite requireInputValidater;

    private CallSite requireProfligacySwing;

    private CallSite requireProfligacyLel;

    private CallSite includePackageJavaxSwing;

    private CallSite includePackageJavaAwt;

    private CallSite includePackageJavaxSwingBorder;

    private CallSite includePackageJavaxSwingFilechooser;

    private CallSite includeProfligacy;

    private CallSite includeInputValidater;

    private CallSite includeSpectreAnalysis;

    /**
     * The to_f, text, mz_value, unify_result and detail_result sites serve CalcTask#initialize,
     * which reads the frame's state once when a worker is created.
     */
    private CallSite toFloat;

    private CallSite frameText;

    private CallSite frameMzValue;

    private CallSite frameUnifyResult;

    private CallSite frameDetailResult;

    private CallSite calculate;

    private CallSite arrayOf;

    private CallSite printUnify;

    private CallSite newUnifyPrinter;

    private CallSite printText;

    private CallSite newTextPrinter;

    /**
     * invoke, declared_method_smart, java_class, class and java_object together fetch the worker's
     * result in done by calling the Java get method on the object through its Java class.
     */
    private CallSite invokeMethod;

    private CallSite declaredMethodSmart;

    private CallSite javaClass;

    private CallSite classOf;

    private CallSite javaObject;

    private CallSite setUnifyText;

    private CallSite setUnifyTextVar;

    private CallSite appendUnifyText;

    private CallSite setDetailText;

    private CallSite setDetailTextVar;

    private CallSite appendDetailText;

    /**
     * These sites, together with the java variable site below, walk java.util.concurrent to reach
     * CancellationException each time done's rescue clause tests an exception.
     */
    private CallSite cancellationExceptionClass;

    private CallSite concurrent;

    private CallSite util;

    private CallSite javaVar;

    private CallSite setUnifyTextAborted;

    private CallSite setUnifyTextAbortedVar;

    private CallSite setDetailTextAborted;

    private CallSite setDetailTextAbortedVar;

    private CallSite enableButtonsAfterDone;

    private CallSite enableButtonsAfterError;

    /**
     * attr_accessor site for the three ProteinAnalysis attributes that CalcTask reads from its
     * frame.
     */
    private CallSite attrAccessor;

    private CallSite initUi;

    private CallSite enableSearchCancel;

    private CallSite enableSearch;

    private CallSite enableRetry;

    private CallSite enableSaveUnify;

    private CallSite enableSaveDetail;

    private CallSite disableSearchCancel;

    private CallSite disableSearch;

    private CallSite disableRetry;

    private CallSite disableSaveUnify;

    private CallSite disableSaveDetail;

    /**
     * Site for the bare private call in the ProteinAnalysis body, after which the remaining method
     * definitions of that body are private.
     */
    private CallSite makePrivate;

    /**
     * Layout for the main frame. Its row names search, result and buttons must match the writers
     * that block_0 calls on its first block argument.
     */
    private static final ByteList FRAME_LAYOUT = ByteList.create("\n      [ search   ]\n      [ result   ]\n      [ >buttons ]\n    ");
    private CallSite swingLelNewFrame;

    private CallSite lelFrame;

    private CallSite setSearch;

    private CallSite setSearchVar;

    private CallSite createSearch;

    private CallSite setResult;

    private CallSite setResultVar;

    private CallSite createResult;

    private CallSite setButtons;

    private CallSite setButtonsVar;

    private CallSite createButtons;

    private CallSite buildFrame;

    private CallSite setDefaultCloseOperation;

    private CallSite setDefaultCloseOperationVar;

    private CallSite exitOnClose;

    /**
     * Body for the frame block, created on first use by getFrameBlockBody.
     */
    private BlockBody frameBlockBodyCache;

    private CallSite buildSearchPanel;

    /**
     * Window title, given to build under the :args key in init_ui.
     */
    private static final ByteList FRAME_TITLE = ByteList.create("Protein fragment search program");
    private CallSite swingLelNewSearchPanel;

    private CallSite lelSearchPanel;

    private CallSite setSearchLabel;

    private CallSite setSearchLabelVar;

    private CallSite newMzLabel;

    /**
     * Search panel layout; the names search_label, mz_value and buttons match the writers called
     * in block_1, so renaming one side requires renaming the other.
     */
    private static final ByteList SEARCH_PANEL_LAYOUT = ByteList.create("\n      [ <*search_label                           ]\n      [ (200)mz_value | >buttons ]\n    ");
    private CallSite setMzValue;

    private CallSite setMzValueVar;

    private CallSite newMzField;

    private CallSite setSearchButtons;

    private CallSite setSearchButtonsVar;

    private CallSite buildSearchButtons;

    /**
     * Text of the label placed before the input field.
     */
    private static final ByteList MZ_LABEL = ByteList.create("m/z");
    private CallSite swingLelNewSearchButtons;

    private CallSite lelSearchButtons;

    private CallSite setSearchButton;

    private CallSite setSearchButtonVar;

    private CallSite newSearchButton;

    private CallSite setSearchAction;

    private CallSite setSearchActionVar;

    private CallSite searchMethod;

    private CallSite setCancelButton;

    private CallSite setCancelButtonVar;

    private CallSite newCancelButton;

    private CallSite setCancelArgEnabled;

    private CallSite cancelArg;

    private CallSite setCancelAction;

    private CallSite setCancelActionVar;

    private CallSite cancelMethod;

    /**
     * Layout for the inner button panel of the search row; search and cancel match the writers
     * called in block_2.
     */
    private static final ByteList SEARCH_BUTTONS_LAYOUT = ByteList.create("[search|cancel]");
    private static final ByteList SEARCH_BUTTON_LABEL = ByteList.create("Search");
    private CallSite buildResultPanel;

    private BlockBody searchButtonsBlockBodyCache;

    private BlockBody searchPanelBlockBodyCache;

    private static final ByteList CANCEL_BUTTON_LABEL = ByteList.create("Abort");
    private CallSite swingLelNewResultPanel;

    private CallSite lelResultPanel;

    private CallSite setResultLabel;

    private CallSite setResultLabelVar;

    private CallSite newResultLabel;

    private CallSite setResults;

    private CallSite setResultsVar;

    private CallSite newTabbedPane;

    private CallSite addResultsTab;

    private CallSite resultsOfFirst;

    private CallSite createUnifyResult;

    private CallSite addDetailsTab;

    private CallSite resultsOfSecond;

    private CallSite createDetailResult;

    /**
     * Result panel layout; result_lable and results match, letter for letter, the writers
     * result_lable= and results= called in block_3, so both must change together.
     */
    private static final ByteList RESULT_PANEL_LAYOUT = ByteList.create("\n      [ <result_lable ]\n      [ (600,500)results ]\n    ");
    private BlockBody resultPanelBlockBodyCache;

    /**
     * Serves both as the label above the tabs and as the title of the first tab.
     */
    private static final ByteList RESULTS_LABEL = ByteList.create("Results");
    private static final ByteList DETAILS_TAB_TITLE = ByteList.create("Details");
    private CallSite swingLelNewUnifyPanel;

    private CallSite lelUnifyPanel;

    private CallSite newUnifyArea;

    private CallSite setUnifyEditable;

    private CallSite setUnifyEditableVar;

    private CallSite setUnifyResultPanel;

    private CallSite setUnifyResultPanelVar;

    private CallSite newUnifyScroll;

    private CallSite setSaveUnifyButton;

    private CallSite setSaveUnifyButtonVar;

    private CallSite newSaveUnifyButton;

    private CallSite setSaveUnifyAction;

    private CallSite setSaveUnifyActionVar;

    private CallSite saveUnifyMethod;

    private BlockBody unifyPanelBlockBodyCache;

    /**
     * Shared by create_unify_result and create_detail_result: each panel places a scroll pane in
     * the cell named result and a button in the cell named save.
     */
    private static final ByteList SAVE_RESULT_LAYOUT = ByteList.create("[result][>save]");
    private static final ByteList SAVE_BUTTON_LABEL = ByteList.create("Save as");
    private CallSite buildUnifyPanel;

    private CallSite swingLelNewDetailPanel;

    private CallSite lelDetailPanel;

    private CallSite newDetailArea;

    private CallSite setDetailEditable;

    private CallSite setDetailEditableVar;

    private CallSite setDetailResultPanel;

    private CallSite setDetailResultPanelVar;

    private CallSite newDetailScroll;

    private CallSite setSaveDetailButton;

    private CallSite setSaveDetailButtonVar;

    private CallSite newSaveDetailButton;

    private CallSite setSaveDetailAction;

    private CallSite setSaveDetailActionVar;

    private CallSite saveDetailMethod;

    private BlockBody detailPanelBlockBodyCache;

    private CallSite buildDetailPanel;

    private CallSite buildButtonRow;

    private CallSite swingLelNewButtonRow;

    private CallSite lelButtonRow;

    /**
     * Bottom button row; retry and quit match the writers in block_6.
     */
    private static final ByteList BUTTON_ROW_LAYOUT = ByteList.create("[retry|quit]");
    private CallSite setRetryButton;

    private CallSite setRetryButtonVar;

    private CallSite newRetryButton;

    /**
     * Label of the retry button; its handler empties the input field and both result areas.
     */
    private static final ByteList RETRY_LABEL = ByteList.create("Clear");
    private CallSite setQuitButton;

    private CallSite setQuitButtonVar;

    private CallSite newQuitButton;

    private static final ByteList QUIT_LABEL = ByteList.create("Exit");
    private CallSite setRetryAction;

    private CallSite setRetryActionVar;

    private CallSite retryMethod;

    private CallSite setQuitAction;

    private CallSite setQuitActionVar;

    private CallSite quitMethod;

    private BlockBody buttonRowBlockBodyCache;

    private CallSite mzValueText;

    private CallSite validatesAsFloat;

    private CallSite newCalcTask;

    private CallSite executeCalcTask;

    private CallSite setUnifyTextSearch;

    private CallSite setUnifyTextSearchVar;

    private CallSite setDetailTextSearch;

    private CallSite setDetailTextSearchVar;

    /**
     * Placeholder written to both result areas when search starts a worker; done later replaces it
     * with results or the aborted notice.
     */
    private static final ByteList SEARCHING_MESSAGE = ByteList.create("Searching\u00e2\u0080\u00a6 Please wait.");
    private CallSite disableButtons;

    private CallSite setUnifyTextNotNumber;

    private CallSite setUnifyTextNotNumberVar;

    /**
     * Written to the unify area when validates_as_float rejects the field's text.
     */
    private static final ByteList POSITIVE_VALUE_MESSAGE = ByteList.create("Please put a positive value.");
    private CallSite requestFocusMz;

    private CallSite isCancelled;

    private CallSite cancelCalcWorker;

    private CallSite enableButtonsAfterCancel;

    private CallSite saveResultUnify;

    private CallSite saveResultDetail;

    private CallSite newFileChooser;

    private CallSite showSaveDialog;

    private CallSite containerOfUi;

    private CallSite approveOption;

    private CallSite approveMatch;

    private CallSite selectedFile;

    private CallSite putsSaved;

    /**
     * Prefix of the message save_result prints to standard output before writing a file.
     */
    private static final ByteList SAVING_TO_PREFIX = ByteList.create("Saving results to ");
    private CallSite filePath;

    private CallSite saveToFile;

    private CallSite filePathOnSave;

    private CallSite cancelOption;

    private CallSite cancelMatch;

    private CallSite errorOption;

    private CallSite errorMatch;

    private CallSite fileOpen;

    /**
     * Ruby mode string for File.open: write, truncating any existing file, in binary mode so the
     * text is written without newline conversion.
     */
    private static final ByteList MODE_WRITE_BINARY = ByteList.create("wb");
    private BlockBody saveFileBlockBodyCache;

    private CallSite fileWrite;

    private CallSite textOfUi;

    private CallSite putsError;

    /**
     * Joins the inspected exception and its backtrace in the message printed when writing a file
     * fails.
     */
    private static final ByteList ERROR_SEPARATOR = ByteList.create(": ");
    private CallSite inspectError;

    private CallSite backtraceError;

    private CallSite clearResult;

    private CallSite requestFocusMzOnRetry;

    private CallSite setMzValueEmpty;

    private CallSite setMzValueEmptyVar;

    private CallSite setUnifyEmpty;

    private CallSite setUnifyEmptyVar;

    private CallSite setDetailEmpty;

    private CallSite setDetailEmptyVar;

    private CallSite exitProcess;

    private CallSite systemClass;

    private CallSite langCall;

    private CallSite javaVarOnQuit;

    private CallSite invokeLater;

    private CallSite toRunnable;

    private CallSite procCall;

    private CallSite newProteinAnalysis;

    private BlockBody proteinBlockBodyCache;

    /**
     * Binds the call-site fields to Ruby method names. Functional sites serve calls with an
     * implicit self receiver, such as require, include, method and puts; variable sites serve
     * receiverless calls without arguments, such as init_ui, and the alternate writer sites chosen
     * when a writer's receiver is self.
     */
    public ui() throws java.lang.ClassNotFoundException {
        super();
        this.requireSpectreAnalysis = MethodIndex.getFunctionalCallSite("require");
        this.requireInputValidater = MethodIndex.getFunctionalCallSite("require");
        this.requireProfligacySwing = MethodIndex.getFunctionalCallSite("require");
        this.requireProfligacyLel = MethodIndex.getFunctionalCallSite("require");
        this.includePackageJavaxSwing = MethodIndex.getFunctionalCallSite("include_package");
        this.includePackageJavaAwt = MethodIndex.getFunctionalCallSite("include_package");
        this.includePackageJavaxSwingBorder = MethodIndex.getFunctionalCallSite("include_package");
        this.includePackageJavaxSwingFilechooser = MethodIndex.getFunctionalCallSite("include_package");
        this.includeProfligacy = MethodIndex.getFunctionalCallSite("include");
        this.includeInputValidater = MethodIndex.getFunctionalCallSite("include");
        this.includeSpectreAnalysis = MethodIndex.getFunctionalCallSite("include");
        this.toFloat = MethodIndex.getCallSite("to_f");
        this.frameText = MethodIndex.getCallSite("text");
        this.frameMzValue = MethodIndex.getCallSite("mz_value");
        this.frameUnifyResult = MethodIndex.getCallSite("unify_result");
        this.frameDetailResult = MethodIndex.getCallSite("detail_result");
        this.calculate = MethodIndex.getCallSite("calculate");
        this.arrayOf = MethodIndex.getCallSite("[]");
        this.printUnify = MethodIndex.getCallSite("print");
        this.newUnifyPrinter = MethodIndex.getCallSite("new");
        this.printText = MethodIndex.getCallSite("print");
        this.newTextPrinter = MethodIndex.getCallSite("new");
        this.invokeMethod = MethodIndex.getCallSite("invoke");
        this.declaredMethodSmart = MethodIndex.getCallSite("declared_method_smart");
        this.javaClass = MethodIndex.getCallSite("java_class");
        this.classOf = MethodIndex.getCallSite("class");
        this.javaObject = MethodIndex.getCallSite("java_object");
        this.setUnifyText = MethodIndex.getCallSite("text=");
        this.setUnifyTextVar = MethodIndex.getVariableCallSite("text=");
        this.appendUnifyText = MethodIndex.getCallSite("+");
        this.setDetailText = MethodIndex.getCallSite("text=");
        this.setDetailTextVar = MethodIndex.getVariableCallSite("text=");
        this.appendDetailText = MethodIndex.getCallSite("+");
        // The CancellationException, concurrent and util sites each resolve one segment of
        // java.util.concurrent.CancellationException, starting from the java variable site called
        // on self.
        this.cancellationExceptionClass = MethodIndex.getCallSite("CancellationException");
        this.concurrent = MethodIndex.getCallSite("concurrent");
        this.util = MethodIndex.getCallSite("util");
        this.javaVar = MethodIndex.getVariableCallSite("java");
        this.setUnifyTextAborted = MethodIndex.getCallSite("text=");
        this.setUnifyTextAbortedVar = MethodIndex.getVariableCallSite("text=");
        this.setDetailTextAborted = MethodIndex.getCallSite("text=");
        this.setDetailTextAbortedVar = MethodIndex.getVariableCallSite("text=");
        this.enableButtonsAfterDone = MethodIndex.getCallSite("enable_buttons");
        this.enableButtonsAfterError = MethodIndex.getCallSite("enable_buttons");
        this.attrAccessor = MethodIndex.getFunctionalCallSite("attr_accessor");
        // init_ui is called from initialize with no receiver and no arguments, hence a variable
        // site.
        this.initUi = MethodIndex.getVariableCallSite("init_ui");
        this.enableSearchCancel = MethodIndex.getCallSite("setEnabled");
        this.enableSearch = MethodIndex.getCallSite("setEnabled");
        this.enableRetry = MethodIndex.getCallSite("setEnabled");
        this.enableSaveUnify = MethodIndex.getCallSite("setEnabled");
        this.enableSaveDetail = MethodIndex.getCallSite("setEnabled");
        this.disableSearchCancel = MethodIndex.getCallSite("setEnabled");
        this.disableSearch = MethodIndex.getCallSite("setEnabled");
        this.disableRetry = MethodIndex.getCallSite("setEnabled");
        this.disableSaveUnify = MethodIndex.getCallSite("setEnabled");
        this.disableSaveDetail = MethodIndex.getCallSite("setEnabled");
        this.makePrivate = MethodIndex.getVariableCallSite("private");
        // Sites used by init_ui: creating the LEL builder, the three frame writers with their
        // self-receiver variants, build, and the close-operation writer.
        this.swingLelNewFrame = MethodIndex.getCallSite("new");
        this.lelFrame = MethodIndex.getFunctionalCallSite("LEL");
        this.setSearch = MethodIndex.getCallSite("search=");
        this.setSearchVar = MethodIndex.getVariableCallSite("search=");
        this.createSearch = MethodIndex.getVariableCallSite("create_search");
        this.setResult = MethodIndex.getCallSite("result=");
        this.setResultVar = MethodIndex.getVariableCallSite("result=");
        this.createResult = MethodIndex.getVariableCallSite("create_result");
        this.setButtons = MethodIndex.getCallSite("buttons=");
        this.setButtonsVar = MethodIndex.getVariableCallSite("buttons=");
        this.createButtons = MethodIndex.getVariableCallSite("create_buttons");
        this.buildFrame = MethodIndex.getCallSite("build");
        this.setDefaultCloseOperation = MethodIndex.getCallSite("default_close_operation=");
        this.setDefaultCloseOperationVar = MethodIndex.getVariableCallSite("default_close_operation=");
        this.exitOnClose = MethodIndex.getFunctionalCallSite("EXIT_ON_CLOSE");
        this.buildSearchPanel = MethodIndex.getCallSite("build");
        this.swingLelNewSearchPanel = MethodIndex.getCallSite("new");
        this.lelSearchPanel = MethodIndex.getFunctionalCallSite("LEL");
        this.setSearchLabel = MethodIndex.getCallSite("search_label=");
        this.setSearchLabelVar = MethodIndex.getVariableCallSite("search_label=");
        this.newMzLabel = MethodIndex.getCallSite("new");
        this.setMzValue = MethodIndex.getCallSite("mz_value=");
        this.setMzValueVar = MethodIndex.getVariableCallSite("mz_value=");
        this.newMzField = MethodIndex.getCallSite("new");
        this.setSearchButtons = MethodIndex.getCallSite("buttons=");
        this.setSearchButtonsVar = MethodIndex.getVariableCallSite("buttons=");
        this.buildSearchButtons = MethodIndex.getCallSite("build");
        this.swingLelNewSearchButtons = MethodIndex.getCallSite("new");
        this.lelSearchButtons = MethodIndex.getFunctionalCallSite("LEL");
        this.setSearchButton = MethodIndex.getCallSite("search=");
        this.setSearchButtonVar = MethodIndex.getVariableCallSite("search=");
        this.newSearchButton = MethodIndex.getCallSite("new");
        this.setSearchAction = MethodIndex.getCallSite("search=");
        this.setSearchActionVar = MethodIndex.getVariableCallSite("search=");
        this.searchMethod = MethodIndex.getFunctionalCallSite("method");
        this.setCancelButton = MethodIndex.getCallSite("cancel=");
        this.setCancelButtonVar = MethodIndex.getVariableCallSite("cancel=");
        this.newCancelButton = MethodIndex.getCallSite("new");
        // The cancel reader returns the Abort button from the builder so block_2 can disable it
        // before any search has run.
        this.setCancelArgEnabled = MethodIndex.getCallSite("setEnabled");
        this.cancelArg = MethodIndex.getCallSite("cancel");
        this.setCancelAction = MethodIndex.getCallSite("cancel=");
        this.setCancelActionVar = MethodIndex.getVariableCallSite("cancel=");
        this.cancelMethod = MethodIndex.getFunctionalCallSite("method");
        this.buildResultPanel = MethodIndex.getCallSite("build");
        this.swingLelNewResultPanel = MethodIndex.getCallSite("new");
        this.lelResultPanel = MethodIndex.getFunctionalCallSite("LEL");
        this.setResultLabel = MethodIndex.getCallSite("result_lable=");
        this.setResultLabelVar = MethodIndex.getVariableCallSite("result_lable=");
        this.newResultLabel = MethodIndex.getCallSite("new");
        this.setResults = MethodIndex.getCallSite("results=");
        this.setResultsVar = MethodIndex.getVariableCallSite("results=");
        this.newTabbedPane = MethodIndex.getCallSite("new");
        this.addResultsTab = MethodIndex.getCallSite("add");
        this.resultsOfFirst = MethodIndex.getCallSite("results");
        this.createUnifyResult = MethodIndex.getVariableCallSite("create_unify_result");
        this.addDetailsTab = MethodIndex.getCallSite("add");
        this.resultsOfSecond = MethodIndex.getCallSite("results");
        this.createDetailResult = MethodIndex.getVariableCallSite("create_detail_result");
        this.swingLelNewUnifyPanel = MethodIndex.getCallSite("new");
        this.lelUnifyPanel = MethodIndex.getFunctionalCallSite("LEL");
        this.newUnifyArea = MethodIndex.getCallSite("new");
        this.setUnifyEditable = MethodIndex.getCallSite("editable=");
        this.setUnifyEditableVar = MethodIndex.getVariableCallSite("editable=");
        this.setUnifyResultPanel = MethodIndex.getCallSite("result=");
        this.setUnifyResultPanelVar = MethodIndex.getVariableCallSite("result=");
        this.newUnifyScroll = MethodIndex.getCallSite("new");
        this.setSaveUnifyButton = MethodIndex.getCallSite("save=");
        this.setSaveUnifyButtonVar = MethodIndex.getVariableCallSite("save=");
        this.newSaveUnifyButton = MethodIndex.getCallSite("new");
        this.setSaveUnifyAction = MethodIndex.getCallSite("save=");
        this.setSaveUnifyActionVar = MethodIndex.getVariableCallSite("save=");
        this.saveUnifyMethod = MethodIndex.getFunctionalCallSite("method");
        this.buildUnifyPanel = MethodIndex.getCallSite("build");
        this.swingLelNewDetailPanel = MethodIndex.getCallSite("new");
        this.lelDetailPanel = MethodIndex.getFunctionalCallSite("LEL");
        this.newDetailArea = MethodIndex.getCallSite("new");
        this.setDetailEditable = MethodIndex.getCallSite("editable=");
        this.setDetailEditableVar = MethodIndex.getVariableCallSite("editable=");
        this.setDetailResultPanel = MethodIndex.getCallSite("result=");
        this.setDetailResultPanelVar = MethodIndex.getVariableCallSite("result=");
        this.newDetailScroll = MethodIndex.getCallSite("new");
        this.setSaveDetailButton = MethodIndex.getCallSite("save=");
        this.setSaveDetailButtonVar = MethodIndex.getVariableCallSite("save=");
        this.newSaveDetailButton = MethodIndex.getCallSite("new");
        this.setSaveDetailAction = MethodIndex.getCallSite("save=");
        this.setSaveDetailActionVar = MethodIndex.getVariableCallSite("save=");
        this.saveDetailMethod = MethodIndex.getFunctionalCallSite("method");
        this.buildDetailPanel = MethodIndex.getCallSite("build");
        this.buildButtonRow = MethodIndex.getCallSite("build");
        this.swingLelNewButtonRow = MethodIndex.getCallSite("new");
        this.lelButtonRow = MethodIndex.getFunctionalCallSite("LEL");
        this.setRetryButton = MethodIndex.getCallSite("retry=");
        this.setRetryButtonVar = MethodIndex.getVariableCallSite("retry=");
        this.newRetryButton = MethodIndex.getCallSite("new");
        this.setQuitButton = MethodIndex.getCallSite("quit=");
        this.setQuitButtonVar = MethodIndex.getVariableCallSite("quit=");
        this.newQuitButton = MethodIndex.getCallSite("new");
        this.setRetryAction = MethodIndex.getCallSite("retry=");
        this.setRetryActionVar = MethodIndex.getVariableCallSite("retry=");
        this.retryMethod = MethodIndex.getFunctionalCallSite("method");
        this.setQuitAction = MethodIndex.getCallSite("quit=");
        this.setQuitActionVar = MethodIndex.getVariableCallSite("quit=");
        this.quitMethod = MethodIndex.getFunctionalCallSite("method");
        this.mzValueText = MethodIndex.getCallSite("text");
        this.validatesAsFloat = MethodIndex.getFunctionalCallSite("validates_as_float");
        this.newCalcTask = MethodIndex.getCallSite("new");
        this.executeCalcTask = MethodIndex.getCallSite("execute");
        this.setUnifyTextSearch = MethodIndex.getCallSite("text=");
        this.setUnifyTextSearchVar = MethodIndex.getVariableCallSite("text=");
        this.setDetailTextSearch = MethodIndex.getCallSite("text=");
        this.setDetailTextSearchVar = MethodIndex.getVariableCallSite("text=");
        this.disableButtons = MethodIndex.getVariableCallSite("disable_buttons");
        this.setUnifyTextNotNumber = MethodIndex.getCallSite("text=");
        this.setUnifyTextNotNumberVar = MethodIndex.getVariableCallSite("text=");
        this.requestFocusMz = MethodIndex.getCallSite("request_focus_in_window");
        this.isCancelled = MethodIndex.getCallSite("isCancelled");
        this.cancelCalcWorker = MethodIndex.getCallSite("cancel");
        this.enableButtonsAfterCancel = MethodIndex.getVariableCallSite("enable_buttons");
        // save_result is called with an implicit self receiver from both save handlers, so it is
        // reachable even though it is defined after private.
        this.saveResultUnify = MethodIndex.getFunctionalCallSite("save_result");
        this.saveResultDetail = MethodIndex.getFunctionalCallSite("save_result");
        this.newFileChooser = MethodIndex.getCallSite("new");
        this.showSaveDialog = MethodIndex.getCallSite("showSaveDialog");
        this.containerOfUi = MethodIndex.getCallSite("container");
        // The APPROVE_OPTION, CANCEL_OPTION and ERROR_OPTION sites are used only when JFileChooser
        // is not a Ruby module; otherwise save_result reads these constants directly from the
        // module.
        this.approveOption = MethodIndex.getFunctionalCallSite("APPROVE_OPTION");
        this.approveMatch = MethodIndex.getCallSite("===");
        this.selectedFile = MethodIndex.getCallSite("selected_file");
        this.putsSaved = MethodIndex.getFunctionalCallSite("puts");
        this.filePath = MethodIndex.getCallSite("path");
        this.saveToFile = MethodIndex.getFunctionalCallSite("save_to_file");
        this.filePathOnSave = MethodIndex.getCallSite("path");
        this.cancelOption = MethodIndex.getFunctionalCallSite("CANCEL_OPTION");
        this.cancelMatch = MethodIndex.getCallSite("===");
        this.errorOption = MethodIndex.getFunctionalCallSite("ERROR_OPTION");
        this.errorMatch = MethodIndex.getCallSite("===");
        this.fileOpen = MethodIndex.getCallSite("open");
        this.fileWrite = MethodIndex.getCallSite("puts");
        this.textOfUi = MethodIndex.getCallSite("text");
        this.putsError = MethodIndex.getFunctionalCallSite("puts");
        this.inspectError = MethodIndex.getCallSite("inspect");
        this.backtraceError = MethodIndex.getCallSite("backtrace");
        this.clearResult = MethodIndex.getVariableCallSite("clear_result");
        this.requestFocusMzOnRetry = MethodIndex.getCallSite("request_focus_in_window");
        this.setMzValueEmpty = MethodIndex.getCallSite("text=");
        this.setMzValueEmptyVar = MethodIndex.getVariableCallSite("text=");
        this.setUnifyEmpty = MethodIndex.getCallSite("text=");
        this.setUnifyEmptyVar = MethodIndex.getVariableCallSite("text=");
        this.setDetailEmpty = MethodIndex.getCallSite("text=");
        this.setDetailEmptyVar = MethodIndex.getVariableCallSite("text=");
        // exit, System, lang and java walk java.lang.System for the quit handler.
        this.exitProcess = MethodIndex.getCallSite("exit");
        this.systemClass = MethodIndex.getCallSite("System");
        this.langCall = MethodIndex.getCallSite("lang");
        this.javaVarOnQuit = MethodIndex.getVariableCallSite("java");
        // invoke_later, to_runnable and proc queue the creation of ProteinAnalysis from __file__.
        this.invokeLater = MethodIndex.getCallSite("invoke_later");
        this.toRunnable = MethodIndex.getCallSite("to_runnable");
        this.procCall = MethodIndex.getFunctionalCallSite("proc");
        this.newProteinAnalysis = MethodIndex.getCallSite("new");
    }

    /**
     * Top-level script body. The four requires run first because the class body that follows
     * includes the Profligacy and InputValidater constants, which must exist by then. Defining
     * ProteinAnalysis next registers all its methods, and only then is a proc that creates an
     * instance handed to SwingUtilities.invoke_later, so the window is built on the Swing event
     * thread after __file__ has returned.
     */
    @Override
    public IRubyObject __file__(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime();
        // Each setPosition records the current position in the Ruby source, so errors and
        // backtraces raised by the next call point there.
        setPosition(context, 0);
        this.requireSpectreAnalysis.call(context, self, runtime.newStringShared(LIB_SPECTRE_ANALYSIS));
        setPosition(context, 1);
        this.requireInputValidater.call(context, self, runtime.newStringShared(LIB_INPUT_VALIDATER));
        setPosition(context, 3);
        this.requireProfligacySwing.call(context, self, runtime.newStringShared(LIB_PROFLIGACY_SWING));
        setPosition(context, 4);
        this.requireProfligacyLel.call(context, self, runtime.newStringShared(LIB_PROFLIGACY_LEL));
        setPosition(context, 7);
        // Defines or reopens ProteinAnalysis and returns once the whole class body has run.
        class_0$RUBY$ProteinAnalysis(context, self, Block.NULL_BLOCK);
        setPosition(context, 237);
        // proc { ProteinAnalysis.new } is converted with to_runnable and queued on the event
        // thread; the value returned is whatever invoke_later returns, and the window does not
        // exist yet at that point.
        return invokeLater.call(context, context.getConstant("SwingUtilities"), toRunnable.call(context, procCall.callIter(context, self, RuntimeHelpers.createBlock(context, self, getProteinBlockBody(context)))));
    }

    /**
     * Class body of ProteinAnalysis. defineOrGetClassUnder with a null superclass creates the
     * class under the current namespace or reopens an existing one; preCompiledClass opens the
     * body and postCompiledClass in finally closes it even if a step raises. Order matters: the
     * Java packages are included before CalcTask is defined because CalcTask looks up SwingWorker,
     * and the methods CalcTask calls on its frame are defined before private.
     */
    public IRubyObject class_0$RUBY$ProteinAnalysis(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final RubyClass proteinAnalysisClass = RuntimeHelpers.prepareClassNamespace(context, nil).defineOrGetClassUnder("ProteinAnalysis", null);
        context.preCompiledClass(proteinAnalysisClass, new String[0]);
        // Locals of the class body start as nil rather than Java null.
        Arrays.fill(context.getCurrentScope().getValues(), nil);
        try {
            setPosition(context, 9);
            this.includePackageJavaxSwing.call(context, proteinAnalysisClass, runtime.newStringShared(PACKAGE_JAVAX_SWING));
            setPosition(context, 10);
            this.includePackageJavaAwt.call(context, proteinAnalysisClass, runtime.newStringShared(PACKAGE_JAVA_AWT));
            setPosition(context, 11);
            this.includePackageJavaxSwingBorder.call(context, proteinAnalysisClass, runtime.newStringShared(PACKAGE_JAVAX_SWING_BORDER));
            setPosition(context, 12);
            this.includePackageJavaxSwingFilechooser.call(context, proteinAnalysisClass, runtime.newStringShared(PACKAGE_JAVAX_SWING_FILECHOOSER));
            setPosition(context, 14);
            // Mixes the Profligacy and InputValidater modules into ProteinAnalysis, so their
            // methods become available to its instances.
            this.includeProfligacy.call(context, proteinAnalysisClass, context.getConstant("Profligacy"));
            setPosition(context, 15);
            this.includeInputValidater.call(context, proteinAnalysisClass, context.getConstant("InputValidater"));
            setPosition(context, 17);
            // CalcTask is defined while this body is open, so it is nested under ProteinAnalysis
            // and search finds it by plain constant lookup.
            class_1$RUBY$CalcTask(context, proteinAnalysisClass, Block.NULL_BLOCK);
            setPosition(context, 51);
            // Readers and writers for unify_result, detail_result and mz_value;
            // CalcTask#initialize uses the readers on its frame, and they return the same objects
            // the layout blocks stored in those instance variables.
            attrAccessor.call(context, proteinAnalysisClass, getSymbol0(runtime, "unify_result"), getSymbol1(runtime, "detail_result"), getSymbol2(runtime, "mz_value"));
            setPosition(context, 53);
            // Each def registers a Ruby method whose body is the named Java method. The string
            // array names the method's local slots in order, so a body that reads slot two reads
            // the third name, such as input in search.
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "initialize",  "method__5$RUBY$initialize", new String[0], 0, 0, 0, -1, CallConfiguration.FRAME_ONLY);
            setPosition(context, 58);
            // enable_buttons and disable_buttons are defined before private and so stay public;
            // CalcTask#done calls enable_buttons with @frame as an explicit receiver, which a
            // private method would not allow.
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "enable_buttons", "method__6$RUBY$enable_buttons", new String[0], 0, 0, 0, -1, CallConfiguration.FRAME_ONLY);
            setPosition(context, 66);
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "disable_buttons", "method__7$RUBY$disable_buttons", new String[0], 0, 0, 0, -1, CallConfiguration.FRAME_ONLY);
            setPosition(context, 74);
            // From here on each def is private, including the action handlers; they are still
            // wired to the buttons because method(:name) returns Method objects for private
            // methods too.
            this.makePrivate.call(context, proteinAnalysisClass);
            setPosition(context, 76);
            // FRAME_AND_SCOPE gives a method its own variable scope; it is used where the body
            // stores locals or creates blocks, while FRAME_ONLY methods such as cancel, retry and
            // quit never touch the current scope.
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "init_ui", "method__8$RUBY$init_ui", RuntimeHelpers.constructStringArray("layout"), 0, 0, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
            setPosition(context, 96);
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "create_search", "method__9$RUBY$create_search", RuntimeHelpers.constructStringArray("layout"), 0, 0, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
            setPosition(context, 118);
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "create_result", "method__10$RUBY$create_result", RuntimeHelpers.constructStringArray("layout"), 0, 0, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
            setPosition(context, 131);
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "create_unify_result", "method__11$RUBY$create_unify_result", RuntimeHelpers.constructStringArray("layout", "result"), 0, 0, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
            setPosition(context, 145);
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "create_detail_result", "method__12$RUBY$create_detail_result", RuntimeHelpers.constructStringArray("layout", "result"), 0, 0, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
            setPosition(context, 159);
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "create_buttons", "method__13$RUBY$create_buttons", new String[0], 0, 0, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
            setPosition(context, 173);
            // search and the other action handlers take exactly two arguments, checked again by
            // their array entry points, so whatever fires these actions must pass both a type and
            // an event.
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "search", "method__14$RUBY$search", RuntimeHelpers.constructStringArray("type", "event", "input"), 2, 2, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
            setPosition(context, 186);
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "cancel", "method__15$RUBY$cancel", RuntimeHelpers.constructStringArray("type", "event"), 2, 2, 0, -1, CallConfiguration.FRAME_ONLY);
            setPosition(context, 193);
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "save_unify_result", "method__16$RUBY$save_unify_result", RuntimeHelpers.constructStringArray("type", "event"), 2, 2, 0, -1, CallConfiguration.FRAME_ONLY);
            setPosition(context, 196);
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "save_detail_result", "method__17$RUBY$save_detail_result", RuntimeHelpers.constructStringArray("type", "event"), 2, 2, 0, -1, CallConfiguration.FRAME_ONLY);
            setPosition(context, 200);
            // save_result takes one argument, the component whose text is saved; fc and file are
            // its locals, in slots one and two.
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "save_result", "method__18$RUBY$save_result", RuntimeHelpers.constructStringArray("component", "fc", "file"), 1, 1, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
            setPosition(context, 212);
            // save_to_file keeps the component and path in slots zero and one and the rescued
            // exception in slot two, where its file block and rescue clause read them.
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "save_to_file", "method__19$RUBY$save_to_file", RuntimeHelpers.constructStringArray("component", "path", "e"), 2, 2, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
            setPosition(context, 220);
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "retry", "method__20$RUBY$retry", RuntimeHelpers.constructStringArray("type", "event"), 2, 2, 0, -1, CallConfiguration.FRAME_ONLY);
            setPosition(context, 225);
            RuntimeHelpers.def(context, proteinAnalysisClass, this, "clear_result", "method__21$RUBY$clear_result", new String[0], 0, 0, 0, -1, CallConfiguration.FRAME_ONLY);
            setPosition(context, 231);
            // quit is the last definition; its def result becomes the value of the class body.
            return RuntimeHelpers.def(context, proteinAnalysisClass, this, "quit", "method__22$RUBY$quit", RuntimeHelpers.constructStringArray("type", "event"), 2, 2, 0, -1, CallConfiguration.FRAME_ONLY);
        } finally { context.postCompiledClass(); }
    }
    /**
     * Class body of CalcTask, a Ruby subclass of the Java SwingWorker found through the
     * javax.swing package included in ProteinAnalysis. Its three methods define one background
     * run: initialize takes a snapshot of the frame's state, doInBackground computes off the event
     * thread, and done shows the outcome and re-enables the frame's buttons.
     */
    public IRubyObject class_1$RUBY$CalcTask(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final RubyClass superClass = RuntimeHelpers.prepareSuperClass(runtime, context.getConstant("SwingWorker"));
        final RubyClass calcTaskClass = RuntimeHelpers.prepareClassNamespace(context, nil).defineOrGetClassUnder("CalcTask", superClass);
        context.preCompiledClass(calcTaskClass, new String[0]);
        Arrays.fill(context.getCurrentScope().getValues(), nil);
        try {
            setPosition(context, 18);
            // Mixes SpectreAnalysis into CalcTask; doInBackground then looks up Calculator,
            // UnifyPrinter and TextPrinter as constants.
            this.includeSpectreAnalysis.call(context, calcTaskClass, context.getConstant("SpectreAnalysis"));
            setPosition(context, 20);
            // initialize takes exactly one argument, the ProteinAnalysis instance that search
            // passes as self.
            RuntimeHelpers.def(context, calcTaskClass, this, "initialize",  "method__2$RUBY$initialize", RuntimeHelpers.constructStringArray("frame"), 1, 1, 0, -1, CallConfiguration.FRAME_ONLY);
            setPosition(context, 29);
            RuntimeHelpers.def(context, calcTaskClass, this, "doInBackground", "method__3$RUBY$doInBackground", RuntimeHelpers.constructStringArray("result_set"), 0, 0, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
            setPosition(context, 35);
            // done declares four locals: the fetched pair in slot zero, its two parts in slots one
            // and two, and the rescued exception in slot three.
            return RuntimeHelpers.def(context, calcTaskClass, this, "done", "method__4$RUBY$done", RuntimeHelpers.constructStringArray("results", "unified", "detail", "e"), 0, 0, 0, -1, CallConfiguration.FRAME_AND_SCOPE);
        } finally { context.postCompiledClass(); }
    }
    public IRubyObject method__2$RUBY$initialize(final ThreadContext context, final IRubyObject self, final IRubyObject frame, final Block block) {
        final Ruby runtime = context.getRuntime();
        setPosition(context, 21);
        InstanceVariables instanceVariables = self.getInstanceVariables();
        instanceVariables.fastSetInstanceVariable("@frame", frame);
        setPosition(context, 22);
        instanceVariables = self.getInstanceVariables();
        final IRubyObject mzValue = this.frameMzValue.call(context, frame);
        final IRubyObject text = this.frameText.call(context, mzValue);
        final IRubyObject input = this.toFloat.call(context, text);
        instanceVariables.fastSetInstanceVariable("@input", input);
        setPosition(context, 23);
        instanceVariables = self.getInstanceVariables();
        IRubyObject value = this.frameUnifyResult.call(context, frame);
        instanceVariables.fastSetInstanceVariable("@unify_result", value);
        setPosition(context, 24);
        instanceVariables = self.getInstanceVariables();
        value = this.frameDetailResult.call(context, frame);
        instanceVariables.fastSetInstanceVariable("@detail_result", value);
        setPosition(context, 25);
        instanceVariables = self.getInstanceVariables();
        value = runtime.newStringShared(EMPTY_STRING);
        instanceVariables.fastSetInstanceVariable("@result", value);
        setPosition(context, 26);
        // Raises if super is not allowed here; otherwise calls SwingWorker's no-argument
        // constructor with an empty argument list.
        RuntimeHelpers.checkSuperDisabledOrOutOfMethod(context);
        return self.callSuper(context, IRubyObject.NULL_ARRAY, block);
    }
    /**
     * Array entry point: requires exactly one argument and forwards it to the fixed-arity body.
     */
    public IRubyObject method__2$RUBY$initialize(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 1, 1);
        return this.method__2$RUBY$initialize(context, self, args[0], block);
    }
    public IRubyObject method__3$RUBY$doInBackground(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope current_scope = context.getCurrentScope();
        // Locals start as nil before the result set is stored.
        Arrays.fill(current_scope.getValues(), nil);
        setPosition(context, 30);
        final IRubyObject calculator = context.getConstant("Calculator");
        final IRubyObject resultSet = this.calculate.call(context, calculator, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@input"));
        current_scope.setValueZeroDepthZero(resultSet);
        setPosition(context, 31);
        final IRubyObject array = context.getConstant("Array");
        final IRubyObject unifyPrinter = context.getConstant("UnifyPrinter");
        final IRubyObject print = this.printUnify.call(context, this.newUnifyPrinter.call(context, unifyPrinter, current_scope.getValueZeroDepthZeroOrNil(nil)));
        final IRubyObject textPrinter = context.getConstant("TextPrinter");
        final IRubyObject printText = this.printText.call(context, this.newTextPrinter.call(context, textPrinter, current_scope.getValueZeroDepthZeroOrNil(nil)));
        return this.arrayOf.call(context, array, print, printText);
    }
    /**
     * Array entry point for doInBackground; rejects any argument.
     */
    public IRubyObject method__3$RUBY$doInBackground(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.method__3$RUBY$doInBackground(context, self, block);
    }
    /**
     * Runs when the worker finishes or is cancelled; SwingWorker calls done on the event thread,
     * so it may update the text areas directly. The body is an ensure clause whose protected part
     * is a rescue clause.
     */
    public IRubyObject method__4$RUBY$done(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope current_scope = context.getCurrentScope();
        Arrays.fill(current_scope.getValues(), nil);
        return this.ensure_1$RUBY$__ensure__(context, self, block);
    }
    public IRubyObject ensure_1$RUBY$__ensure__(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime();
        IRubyObject ret;
        try {
            ret = this.rescue_1$RUBY$__rescue__(context, self, block);
        } catch (Throwable e) {
            // the buttons are re-enabled even when the result could not be shown
            this.enableButtonsAfterError.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@frame"));
            throw e;
        }
        setPosition(context, 46);
        // Normal path: the buttons come back after the result or abort text has been written.
        this.enableButtonsAfterDone.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@frame"));
        return ret;
    }
    /**
     * Rescue clause of done. The $! value on entry is saved and put back when the clause leaves,
     * so a handled CancellationException does not remain in $! afterwards. Inside, the worker's
     * result is split into its two texts and each area gets the header plus its text; a raised
     * Ruby exception is tested against CancellationException and any other kind is rethrown.
     */
    public IRubyObject rescue_1$RUBY$__rescue__(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime();
        final IRubyObject errorInfo = RuntimeHelpers.getErrorInfo(runtime);
        final IRubyObject nil = runtime.getNil();
        final DynamicScope current_scope = context.getCurrentScope();
        IRubyObject ret;
        // The loop lets a retry from the handler restart the protected code from the top; a normal
        // pass or a handled exception leaves it with break.
        while (true) {
            try {
                try {
                    setPosition(context, 37);
                    // Calls the Java get method of this object through its Java class, found with
                    // declared_method_smart and invoked on java_object. It returns
                    // doInBackground's array; on a cancelled run it fails instead, which the
                    // handler below tests for.
                    final IRubyObject results = this.invokeMethod.call(context, this.declaredMethodSmart.call(context, this.javaClass.call(context, this.classOf.call(context, self)), runtime.newStringShared(METHOD_GET)), this.javaObject.call(context, self));
                    current_scope.setValueZeroDepthZero(results);
                    setPosition(context, 38);
                    // Multiple assignment of the result: splatValue wraps a non-array value and
                    // arrayEntryOrNil yields nil for missing entries, so a one-element result
                    // leaves the detail slot nil, and String#+ with nil later raises TypeError,
                    // which the cancellation test does not match.
                    final RubyArray splat_to_ary = RuntimeHelpers.ensureMultipleAssignableRubyArray(RuntimeHelpers.splatValue(current_scope.getValueZeroDepthZeroOrNil(nil)), runtime, true);
                    current_scope.setValueOneDepthZero(RuntimeHelpers.arrayEntryOrNil(splat_to_ary, nil, 0));
                    current_scope.setValueTwoDepthZero(RuntimeHelpers.arrayEntryOrNil(splat_to_ary, nil, 1));
                    setPosition(context, 39);
                    final IRubyObject unifyResult = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@unify_result");
                    // The receiver is compared with self only to pick between two sites for the
                    // same text= writer; for an area object both branches make the same call.
                    // Example: with @input 1234.5 and unified text U, the area ends up as "Results
                    // for 1234.5", a carriage return and line feed, then U.
                    if (unifyResult != self) {
                        this.setUnifyText.call(context, unifyResult, this.appendUnifyText.call(context, runtime.newString().append(runtime.newStringShared(RESULTS_FOR_PREFIX)).append(RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@input").asString()).append(runtime.newStringShared(LINE_BREAK)), current_scope.getValueOneDepthZeroOrNil(nil)));
                    }
                    else {
                        this.setUnifyTextVar.call(context, unifyResult, this.appendUnifyText.call(context, runtime.newString().append(runtime.newStringShared(RESULTS_FOR_PREFIX)).append(RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@input").asString()).append(runtime.newStringShared(LINE_BREAK)), current_scope.getValueOneDepthZeroOrNil(nil)));
                    }
                    setPosition(context, 40);
                    final IRubyObject detailResult = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@detail_result");
                    final CallSite setDetailText = detailResult != self ? this.setDetailText : this.setDetailTextVar;
                    // The detail text is built the same way from the second element; it becomes
                    // the clause's return value and so done's value.
                    final IRubyObject detailText = this.appendDetailText.call(context, runtime.newString().append(runtime.newStringShared(RESULTS_FOR_PREFIX)).append(RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@input").asString()).append(runtime.newStringShared(LINE_BREAK)), current_scope.getValueTwoDepthZeroOrNil(nil));
                    setDetailText.call(context, detailResult, detailText);
                    ret = detailText;
                    // break leaves the loop with ret set; the saved error info is restored after
                    // the loop.
                    break;
                } catch (RaiseException e) {
                    try {
                        final RubyException exception = e.getException();
                        // $! is set to the raised exception before the test so the clause can read
                        // it back as the exception variable.
                        runtime.getGlobalVariables().set("$!", exception);
                        setPosition(context, 43);
                        // The class is resolved through java.util.concurrent on every test;
                        // isExceptionHandled checks whether the raised exception matches it, which
                        // is how a cancelled run is recognised.
                        if (RuntimeHelpers.isExceptionHandled(exception, RuntimeHelpers.constructObjectArray(this.cancellationExceptionClass.call(context, this.concurrent.call(context, this.util.call(context, this.javaVar.call(context, self))))), runtime, context, self).isTrue()) {
                            // The exception goes into local slot three before the abort text is
                            // written.
                            current_scope.setValueThreeDepthZero(runtime.getGlobalVariables().get("$!"));
                            setPosition(context, 44);
                            final IRubyObject unifyResult = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@unify_result");
                            final CallSite setUnifyTextAborted = unifyResult != self ? this.setUnifyTextAborted : this.setUnifyTextAbortedVar;
                            final IRubyObject detailResult = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@detail_result");
                            final RubyString aborted = runtime.newStringShared(ABORTED_MESSAGE);
                            (detailResult != self ? this.setDetailTextAborted : this.setDetailTextAbortedVar).call(context, detailResult, aborted);
                            // Both areas get the same aborted string, detail first; $! is then
                            // cleared because the exception was handled.
                            setUnifyTextAborted.call(context, unifyResult, aborted);
                            ret = aborted;
                            runtime.getGlobalVariables().set("$!", nil);
                            break;
                        }
                        // Any other exception propagates out of done after the ensure clause has
                        // re-enabled the buttons.
                        throw e;
                    } catch (JumpException.RetryJump retryJump) {}
                }
            } catch (RaiseException raiseJump) {
                // Raised exceptions leave without touching error info, so $! still describes them;
                // other non-local jumps restore the saved error info first.
                throw raiseJump;
            } catch (JumpException jumpex) {
                RuntimeHelpers.setErrorInfo(runtime, errorInfo);
                throw jumpex;
            }
        }
        RuntimeHelpers.setErrorInfo(runtime, errorInfo);
        return ret;
    }
    /**
     * Array entry point for done; rejects any argument.
     */
    public IRubyObject method__4$RUBY$done(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.method__4$RUBY$done(context, self, block);
    }
    /**
     * Array entry point for the CalcTask class body; takes no arguments.
     */
    public IRubyObject class_1$RUBY$CalcTask(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.class_1$RUBY$CalcTask(context, self, block);
    }
    public IRubyObject method__5$RUBY$initialize(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        setPosition(context, 54);
        this.initUi.call(context, self);
        setPosition(context, 55);
        final InstanceVariables instanceVariables = self.getInstanceVariables();
        // pollThreadEvents lets the runtime act here on pending cross-thread events, such as a
        // raise or kill sent from another thread.
        context.pollThreadEvents();
        return instanceVariables.fastSetInstanceVariable("@calc_worker", nil);
    }
    public IRubyObject method__5$RUBY$initialize(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.method__5$RUBY$initialize(context, self, block);
    }
    public IRubyObject method__6$RUBY$enable_buttons(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime();
        setPosition(context, 59);
        context.pollThreadEvents();
        this.enableSearchCancel.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@search_cancel_button"), runtime.getFalse());
        setPosition(context, 60);
        context.pollThreadEvents();
        this.enableSearch.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@search_button"), runtime.getTrue());
        setPosition(context, 61);
        context.pollThreadEvents();
        this.enableRetry.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@retry_button"), runtime.getTrue());
        setPosition(context, 62);
        context.pollThreadEvents();
        this.enableSaveUnify.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@save_unify_button"), runtime.getTrue());
        setPosition(context, 63);
        context.pollThreadEvents();
        return this.enableSaveDetail.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@save_detail_button"), runtime.getTrue());
    }
    public IRubyObject method__6$RUBY$enable_buttons(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.method__6$RUBY$enable_buttons(context, self, block);
    }
    /**
     * Reverse of enable_buttons, used while a search runs: only Abort is enabled, so a second
     * search, a clear or a save cannot start until the run ends or is aborted.
     */
    public IRubyObject method__7$RUBY$disable_buttons(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime();
        setPosition(context, 67);
        context.pollThreadEvents();
        this.disableSearchCancel.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@search_cancel_button"), runtime.getTrue());
        setPosition(context, 68);
        context.pollThreadEvents();
        this.disableSearch.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@search_button"), runtime.getFalse());
        setPosition(context, 69);
        context.pollThreadEvents();
        this.disableRetry.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@retry_button"), runtime.getFalse());
        setPosition(context, 70);
        context.pollThreadEvents();
        this.disableSaveUnify.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@save_unify_button"), runtime.getFalse());
        setPosition(context, 71);
        context.pollThreadEvents();
        return this.disableSaveDetail.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@save_detail_button"), runtime.getFalse());
    }
    public IRubyObject method__7$RUBY$disable_buttons(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.method__7$RUBY$disable_buttons(context, self, block);
    }
    public IRubyObject method__8$RUBY$init_ui(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope current_scope = context.getCurrentScope();
        Arrays.fill(current_scope.getValues(), nil);
        setPosition(context, 77);
        current_scope.setValueZeroDepthZero(runtime.newStringShared(FRAME_LAYOUT));
        setPosition(context, 82);
        final InstanceVariables instanceVariables = self.getInstanceVariables();
        IRubyObject lel;
        // LEL is read as a constant when Swing is a module and otherwise called as a method on
        // whatever Swing is; the same two-way lookup recurs in each panel builder below.
        if (context.getConstant("Swing") instanceof RubyModule) {
            lel = ((RubyModule)context.getConstant("Swing")).fastGetConstantFrom("LEL");
        }
        else {
            lel = this.lelFrame.call(context, context.getConstant("Swing"));
        }
        // The block gets this instance as its self, so the create_* calls inside it are
        // implicit-self calls that reach the private builder methods.
        final IRubyObject frameBuilder = this.swingLelNewFrame.callIter(context, lel, context.getConstant("JFrame"), current_scope.getValueZeroDepthZeroOrNil(nil), RuntimeHelpers.createBlock(context, self, getFrameBlockBody(context)));
        instanceVariables.fastSetInstanceVariable("@ui", frameBuilder);
        setPosition(context, 90);
        // The title goes to build under the :args key.
        final IRubyObject frame = this.buildFrame.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@ui"), RuntimeHelpers.constructHash(runtime, getSymbol3(runtime, "args"), runtime.newStringShared(FRAME_TITLE)));
        final CallSite setDefaultCloseOperation = frame != self ? this.setDefaultCloseOperation : this.setDefaultCloseOperationVar;
        IRubyObject closeOperation;
        if (context.getConstant("JFrame") instanceof RubyModule) {
            closeOperation = ((RubyModule)context.getConstant("JFrame")).fastGetConstantFrom("EXIT_ON_CLOSE");
        }
        else {
            closeOperation = this.exitOnClose.call(context, context.getConstant("JFrame"));
        }
        // Closing the window ends the process, as the Exit button does.
        setDefaultCloseOperation.call(context, frame, closeOperation);
        return closeOperation;
    }
    /**
     * Frame block: fills the three named rows of the frame layout by writing search, result and
     * buttons on its first argument. The calls run in layout order and each create_* call stores
     * its own widgets in instance variables, so once this block returns every button that
     * enable_buttons and disable_buttons touch exists.
     */
    public IRubyObject block_0$RUBY$__block__(final ThreadContext context, final IRubyObject self, final IRubyObject args) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final RubyArray multipleArgsArray = RuntimeHelpers.ensureMultipleAssignableRubyArray(args, runtime, true);
        final IRubyObject components = RuntimeHelpers.arrayEntryOrNil(multipleArgsArray, nil, 0);
        // The loop runs the body again when a redo is raised inside it; a normal pass returns the
        // buttons panel as the block's value.
        while (true) {
            try {
                setPosition(context, 84);
                (components != self ? this.setSearch : this.setSearchVar).call(context, components, this.createSearch.call(context, self));
                setPosition(context, 86);
                (components != self ? this.setResult : this.setResultVar).call(context, components, this.createResult.call(context, self));
                setPosition(context, 88);
                final CallSite setButtons = components != self ? this.setButtons : this.setButtonsVar;
                final IRubyObject buttons = this.createButtons.call(context, self);
                setButtons.call(context, components, buttons);
                return buttons;
            } catch (JumpException.RedoJump redoJump) {}
        }
    }
    /**
     * Creates the frame block's body on first use and reuses it afterwards; the body is bound to
     * block_0 by its Java method name and declares the two parameters c and i.
     */
    private BlockBody getFrameBlockBody(ThreadContext context) {
        BlockBody body = frameBlockBodyCache;
        if (body == null) {
            frameBlockBodyCache = RuntimeHelpers.createCompiledBlockBody(context, this, "block_0$RUBY$__block__", 2, RuntimeHelpers.constructStringArray("c", "i"), true, 1, true);
            body = frameBlockBodyCache;
        }
        return body;
    }
    public IRubyObject method__8$RUBY$init_ui(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.method__8$RUBY$init_ui(context, self, block);
    }
    /**
     * Builds the search row as a JPanel: the layout goes into the layout local, Swing::LEL runs
     * block_1 to place the label, field and buttons, and build without container gaps returns the
     * panel that block_0 writes into the frame's search row.
     */
    public IRubyObject method__9$RUBY$create_search(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope current_scope = context.getCurrentScope();
        Arrays.fill(current_scope.getValues(), nil);
        setPosition(context, 97);
        current_scope.setValueZeroDepthZero(runtime.newStringShared(SEARCH_PANEL_LAYOUT));
        setPosition(context, 101);
        IRubyObject lel;
        if (context.getConstant("Swing") instanceof RubyModule) {
            lel = ((RubyModule)context.getConstant("Swing")).fastGetConstantFrom("LEL");
        }
        else {
            lel = this.lelSearchPanel.call(context, context.getConstant("Swing"));
        }
        // The block receives this instance as self, so @mz_value and the button variables set
        // inside it land on the ProteinAnalysis object.
        final IRubyObject builder = this.swingLelNewSearchPanel.callIter(context, lel, context.getConstant("JPanel"), current_scope.getValueZeroDepthZeroOrNil(nil), RuntimeHelpers.createBlock(context, self, getSearchPanelBlockBody(context)));
        context.pollThreadEvents();
        return this.buildSearchPanel.call(context, builder, RuntimeHelpers.constructHash(runtime, getSymbol7(runtime, "auto_create_container_gaps"), runtime.getFalse()));
    }
    /**
     * Search panel block. Its two arguments live in this block's own scope, slots zero and one,
     * because the nested button block below writes its own arguments back into those same slots.
     */
    public IRubyObject block_1$RUBY$__block__(final ThreadContext context, final IRubyObject self, final IRubyObject args) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope blockScope = context.getCurrentScope();
        // Both argument slots are reset to nil before the new arguments are stored.
        blockScope.setValueOneDepthZero(blockScope.setValueZeroDepthZero(nil));
        final RubyArray multipleArgsArray = RuntimeHelpers.ensureMultipleAssignableRubyArray(args, runtime, true);
        blockScope.setValueZeroDepthZero(RuntimeHelpers.arrayEntryOrNil(multipleArgsArray, nil, 0));
        blockScope.setValueOneDepthZero(RuntimeHelpers.arrayEntryOrNil(multipleArgsArray, nil, 1));
        while (true) {
            try {
                setPosition(context, 102);
                IRubyObject components = blockScope.getValueZeroDepthZeroOrNil(nil);
                (components != self ? this.setSearchLabel : this.setSearchLabelVar).call(context, components, this.newMzLabel.call(context, context.getConstant("JLabel"), runtime.newStringShared(MZ_LABEL)));
                setPosition(context, 103);
                final InstanceVariables instanceVariables = self.getInstanceVariables();
                components = blockScope.getValueZeroDepthZeroOrNil(nil);
                final CallSite setMzValue = components != self ? this.setMzValue : this.setMzValueVar;
                // JTextField.new(10) makes a field ten columns wide. The same field goes to the
                // panel's mz_value cell and to @mz_value, which search reads, retry focuses,
                // clear_result empties and the mz_value reader exposes to CalcTask.
                final IRubyObject mzField = this.newMzField.call(context, context.getConstant("JTextField"), getFixnum0(runtime, 10L));
                setMzValue.call(context, components, mzField);
                instanceVariables.fastSetInstanceVariable("@mz_value", mzField);
                setPosition(context, 104);
                // The first block argument is copied into a Java local before the nested button
                // panel is made and built, because block_2 overwrites this scope's slots with its
                // own arguments; the buttons panel is therefore written to the saved outer value,
                // not to the inner one.
                components = blockScope.getValueZeroDepthZeroOrNil(nil);
                final CallSite setSearchButtons = components != self ? this.setSearchButtons : this.setSearchButtonsVar;
                final IRubyObject buttonsPanel = this.swingLelNewSearchButtons.callIter(context, (context.getConstant("Swing") instanceof RubyModule) ? ((RubyModule)context.getConstant("Swing")).fastGetConstantFrom("LEL") : this.lelSearchButtons.call(context, context.getConstant("Swing")), context.getConstant("JPanel"), runtime.newStringShared(SEARCH_BUTTONS_LAYOUT), RuntimeHelpers.createBlock(context, self, this.getSearchButtonsBlockBody(context)));
                context.pollThreadEvents();
                // The inner panel is built without container gaps, like the panel that holds it.
                final IRubyObject buttons = this.buildSearchButtons.call(context, buttonsPanel, RuntimeHelpers.constructHash(runtime, getSymbol7(runtime, "auto_create_container_gaps"), runtime.getFalse()));
                setSearchButtons.call(context, components, buttons);
                return buttons;
            } catch (JumpException.RedoJump redoJump) {}
        }
    }
    public IRubyObject block_2$RUBY$__block__(final ThreadContext context, final IRubyObject self, final IRubyObject args) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope blockScope = context.getCurrentScope();
        final RubyArray multipleArgsArray = RuntimeHelpers.ensureMultipleAssignableRubyArray(args, runtime, true);
        // the block parameters share the variables of the enclosing block
        blockScope.getNextCapturedScope().setValueZeroDepthZero(RuntimeHelpers.arrayEntryOrNil(multipleArgsArray, nil, 0));
        blockScope.getNextCapturedScope().setValueOneDepthZero(RuntimeHelpers.arrayEntryOrNil(multipleArgsArray, nil, 1));
        while (true) {
            try {
                setPosition(context, 106);
                InstanceVariables instanceVariables = self.getInstanceVariables();
                IRubyObject components = blockScope.getNextCapturedScope().getValueZeroDepthZeroOrNil(nil);
                final CallSite setSearchButton = components != self ? this.setSearchButton : this.setSearchButtonVar;
                final IRubyObject searchButton = this.newSearchButton.call(context, context.getConstant("JButton"), runtime.newStringShared(SEARCH_BUTTON_LABEL));
                setSearchButton.call(context, components, searchButton);
                instanceVariables.fastSetInstanceVariable("@search_button", searchButton);
                setPosition(context, 107);
                IRubyObject interactions = blockScope.getNextCapturedScope().getValueOneDepthZeroOrNil(nil);
                (interactions != self ? this.setSearchAction : this.setSearchActionVar).call(context, interactions, RuntimeHelpers.constructHash(runtime, getSymbol4(runtime, "action"), this.searchMethod.call(context, self, getSymbol5(runtime, "search"))));
                setPosition(context, 109);
                instanceVariables = self.getInstanceVariables();
                components = blockScope.getNextCapturedScope().getValueZeroDepthZeroOrNil(nil);
                final CallSite setCancelButton = components != self ? this.setCancelButton : this.setCancelButtonVar;
                final IRubyObject cancelButton = this.newCancelButton.call(context, context.getConstant("JButton"), runtime.newStringShared(CANCEL_BUTTON_LABEL));
                setCancelButton.call(context, components, cancelButton);
                instanceVariables.fastSetInstanceVariable("@search_cancel_button", cancelButton);
                setPosition(context, 110);
                // The Abort button is read back through the first argument's cancel reader and
                // disabled before its action is attached.
                final IRubyObject cancelComponent = this.cancelArg.call(context, blockScope.getNextCapturedScope().getValueZeroDepthZeroOrNil(nil));
                context.pollThreadEvents();
                this.setCancelArgEnabled.call(context, cancelComponent, runtime.getFalse());
                setPosition(context, 111);
                interactions = blockScope.getNextCapturedScope().getValueOneDepthZeroOrNil(nil);
                final CallSite setCancelAction = interactions != self ? this.setCancelAction : this.setCancelActionVar;
                final RubyHash cancelAction = RuntimeHelpers.constructHash(runtime, getSymbol4(runtime, "action"), this.cancelMethod.call(context, self, getSymbol6(runtime, "cancel")));
                setCancelAction.call(context, interactions, cancelAction);
                return cancelAction;
            } catch (JumpException.RedoJump redoJump) {}
        }
    }
    /**
     * Body for block_2, declared without parameter names of its own because its arguments are
     * stored in the enclosing block's scope.
     */
    private BlockBody getSearchButtonsBlockBody(ThreadContext context) {
        BlockBody body = searchButtonsBlockBodyCache;
        if (body == null) {
            searchButtonsBlockBodyCache = RuntimeHelpers.createCompiledBlockBody(context, this, "block_2$RUBY$__block__", 2, new String[0], true, 1, false);
            body = searchButtonsBlockBodyCache;
        }
        return body;
    }
    /**
     * Body for block_1, created on first use, with the parameter names c and i.
     */
    private BlockBody getSearchPanelBlockBody(ThreadContext context) {
        BlockBody body = searchPanelBlockBodyCache;
        if (body == null) {
            searchPanelBlockBodyCache = RuntimeHelpers.createCompiledBlockBody(context, this, "block_1$RUBY$__block__", 2, RuntimeHelpers.constructStringArray("c", "i"), true, 1, false);
            body = searchPanelBlockBodyCache;
        }
        return body;
    }
    /**
     * Array entry point for create_search; takes no arguments.
     */
    public IRubyObject method__9$RUBY$create_search(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.method__9$RUBY$create_search(context, self, block);
    }
    /**
     * Builds the results panel: a label row over a tabbed pane whose tabs come from
     * create_unify_result and create_detail_result, built without container gaps and placed in the
     * frame's result row.
     */
    public IRubyObject method__10$RUBY$create_result(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope current_scope = context.getCurrentScope();
        Arrays.fill(current_scope.getValues(), nil);
        setPosition(context, 119);
        current_scope.setValueZeroDepthZero(runtime.newStringShared(RESULT_PANEL_LAYOUT));
        setPosition(context, 123);
        IRubyObject lel;
        if (context.getConstant("Swing") instanceof RubyModule) {
            lel = ((RubyModule)context.getConstant("Swing")).fastGetConstantFrom("LEL");
        }
        else {
            lel = this.lelResultPanel.call(context, context.getConstant("Swing"));
        }
        final IRubyObject builder = this.swingLelNewResultPanel.callIter(context, lel, context.getConstant("JPanel"), current_scope.getValueZeroDepthZeroOrNil(nil), RuntimeHelpers.createBlock(context, self, getResultPanelBlockBody(context)));
        context.pollThreadEvents();
        return this.buildResultPanel.call(context, builder, RuntimeHelpers.constructHash(runtime, getSymbol7(runtime, "auto_create_container_gaps"), runtime.getFalse()));
    }
    public IRubyObject block_3$RUBY$__block__(final ThreadContext context, final IRubyObject self, final IRubyObject args) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope blockScope = context.getCurrentScope();
        blockScope.setValueOneDepthZero(blockScope.setValueZeroDepthZero(nil));
        final RubyArray multipleArgsArray = RuntimeHelpers.ensureMultipleAssignableRubyArray(args, runtime, true);
        blockScope.setValueZeroDepthZero(RuntimeHelpers.arrayEntryOrNil(multipleArgsArray, nil, 0));
        blockScope.setValueOneDepthZero(RuntimeHelpers.arrayEntryOrNil(multipleArgsArray, nil, 1));
        while (true) {
            try {
                setPosition(context, 124);
                IRubyObject components = blockScope.getValueZeroDepthZeroOrNil(nil);
                (components != self ? this.setResultLabel : this.setResultLabelVar).call(context, components, this.newResultLabel.call(context, context.getConstant("JLabel"), runtime.newStringShared(RESULTS_LABEL)));
                setPosition(context, 125);
                components = blockScope.getValueZeroDepthZeroOrNil(nil);
                (components != self ? this.setResults : this.setResultsVar).call(context, components, this.newTabbedPane.call(context, context.getConstant("JTabbedPane")));
                setPosition(context, 126);
                // JTabbedPane#add(title, component) makes a tab titled Results showing the unify
                // panel.
                this.addResultsTab.call(context, this.resultsOfFirst.call(context, blockScope.getValueZeroDepthZeroOrNil(nil)), runtime.newStringShared(RESULTS_LABEL), this.createUnifyResult.call(context, self));
                setPosition(context, 127);
                return this.addDetailsTab.call(context, this.resultsOfSecond.call(context, blockScope.getValueZeroDepthZeroOrNil(nil)), runtime.newStringShared(DETAILS_TAB_TITLE), this.createDetailResult.call(context, self));
            } catch (JumpException.RedoJump redoJump) {}
        }
    }
    private BlockBody getResultPanelBlockBody(ThreadContext context) {
        BlockBody body = resultPanelBlockBodyCache;
        if (body == null) {
            resultPanelBlockBodyCache = RuntimeHelpers.createCompiledBlockBody(context, this, "block_3$RUBY$__block__", 2, RuntimeHelpers.constructStringArray("c", "i"), true, 1, false);
            body = resultPanelBlockBodyCache;
        }
        return body;
    }
    /**
     * Array entry point for create_result; takes no arguments.
     */
    public IRubyObject method__10$RUBY$create_result(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.method__10$RUBY$create_result(context, self, block);
    }
    /**
     * Builds the panel for the unified text: the builder is kept in the result local and build is
     * called with no options, unlike the search, result and button panels, and the built panel
     * becomes the Results tab.
     */
    public IRubyObject method__11$RUBY$create_unify_result(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope current_scope = context.getCurrentScope();
        Arrays.fill(current_scope.getValues(), nil);
        setPosition(context, 132);
        current_scope.setValueZeroDepthZero(runtime.newStringShared(SAVE_RESULT_LAYOUT));
        setPosition(context, 134);
        IRubyObject lel;
        if (context.getConstant("Swing") instanceof RubyModule) {
            lel = ((RubyModule)context.getConstant("Swing")).fastGetConstantFrom("LEL");
        }
        else {
            lel = this.lelUnifyPanel.call(context, context.getConstant("Swing"));
        }
        final IRubyObject builder = this.swingLelNewUnifyPanel.callIter(context, lel, context.getConstant("JPanel"), current_scope.getValueZeroDepthZeroOrNil(nil), RuntimeHelpers.createBlock(context, self, getUnifyPanelBlockBody(context)));
        current_scope.setValueOneDepthZero(builder);
        setPosition(context, 142);
        return this.buildUnifyPanel.call(context, current_scope.getValueOneDepthZeroOrNil(nil));
    }
    public IRubyObject block_4$RUBY$__block__(final ThreadContext context, final IRubyObject self, final IRubyObject args) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope blockScope = context.getCurrentScope();
        blockScope.setValueOneDepthZero(blockScope.setValueZeroDepthZero(nil));
        final RubyArray multipleArgsArray = RuntimeHelpers.ensureMultipleAssignableRubyArray(args, runtime, true);
        blockScope.setValueZeroDepthZero(RuntimeHelpers.arrayEntryOrNil(multipleArgsArray, nil, 0));
        blockScope.setValueOneDepthZero(RuntimeHelpers.arrayEntryOrNil(multipleArgsArray, nil, 1));
        while (true) {
            try {
                setPosition(context, 135);
                // The area is stored first so the next steps can read it back from @unify_result
                // when making it read-only and wrapping it.
                self.getInstanceVariables().fastSetInstanceVariable("@unify_result", this.newUnifyArea.call(context, context.getConstant("JTextArea")));
                setPosition(context, 136);
                final IRubyObject unifyArea = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@unify_result");
                final CallSite setUnifyEditable = unifyArea != self ? this.setUnifyEditable : this.setUnifyEditableVar;
                context.pollThreadEvents();
                setUnifyEditable.call(context, unifyArea, runtime.getFalse());
                setPosition(context, 137);
                IRubyObject components = blockScope.getValueZeroDepthZeroOrNil(nil);
                (components != self ? this.setUnifyResultPanel : this.setUnifyResultPanelVar).call(context, components, this.newUnifyScroll.call(context, context.getConstant("JScrollPane"), RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@unify_result")));
                setPosition(context, 138);
                final InstanceVariables instanceVariables = self.getInstanceVariables();
                components = blockScope.getValueZeroDepthZeroOrNil(nil);
                final CallSite setSaveUnifyButton = components != self ? this.setSaveUnifyButton : this.setSaveUnifyButtonVar;
                final IRubyObject saveButton = this.newSaveUnifyButton.call(context, context.getConstant("JButton"), runtime.newStringShared(SAVE_BUTTON_LABEL));
                setSaveUnifyButton.call(context, components, saveButton);
                instanceVariables.fastSetInstanceVariable("@save_unify_button", saveButton);
                setPosition(context, 139);
                final IRubyObject interactions = blockScope.getValueOneDepthZeroOrNil(nil);
                final CallSite setSaveUnifyAction = interactions != self ? this.setSaveUnifyAction : this.setSaveUnifyActionVar;
                final RubyHash saveAction = RuntimeHelpers.constructHash(runtime, getSymbol4(runtime, "action"), this.saveUnifyMethod.call(context, self, getSymbol8(runtime, "save_unify_result")));
                setSaveUnifyAction.call(context, interactions, saveAction);
                return saveAction;
            } catch (JumpException.RedoJump redoJump) {}
        }
    }
    private BlockBody getUnifyPanelBlockBody(ThreadContext context) {
        BlockBody body = unifyPanelBlockBodyCache;
        if (body == null) {
            unifyPanelBlockBodyCache = RuntimeHelpers.createCompiledBlockBody(context, this, "block_4$RUBY$__block__", 2, RuntimeHelpers.constructStringArray("c", "i"), true, 1, false);
            body = unifyPanelBlockBodyCache;
        }
        return body;
    }
    public IRubyObject method__11$RUBY$create_unify_result(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.method__11$RUBY$create_unify_result(context, self, block);
    }
    /**
     * Same construction as create_unify_result, for the detail text; the built panel becomes the
     * Details tab.
     */
    public IRubyObject method__12$RUBY$create_detail_result(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope current_scope = context.getCurrentScope();
        Arrays.fill(current_scope.getValues(), nil);
        setPosition(context, 146);
        current_scope.setValueZeroDepthZero(runtime.newStringShared(SAVE_RESULT_LAYOUT));
        setPosition(context, 148);
        IRubyObject lel;
        if (context.getConstant("Swing") instanceof RubyModule) {
            lel = ((RubyModule)context.getConstant("Swing")).fastGetConstantFrom("LEL");
        }
        else {
            lel = this.lelDetailPanel.call(context, context.getConstant("Swing"));
        }
        final IRubyObject builder = this.swingLelNewDetailPanel.callIter(context, lel, context.getConstant("JPanel"), current_scope.getValueZeroDepthZeroOrNil(nil), RuntimeHelpers.createBlock(context, self, getDetailPanelBlockBody(context)));
        current_scope.setValueOneDepthZero(builder);
        setPosition(context, 156);
        return this.buildDetailPanel.call(context, current_scope.getValueOneDepthZeroOrNil(nil));
    }
    public IRubyObject block_5$RUBY$__block__(final ThreadContext context, final IRubyObject self, final IRubyObject args) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope blockScope = context.getCurrentScope();
        blockScope.setValueOneDepthZero(blockScope.setValueZeroDepthZero(nil));
        final RubyArray multipleArgsArray = RuntimeHelpers.ensureMultipleAssignableRubyArray(args, runtime, true);
        blockScope.setValueZeroDepthZero(RuntimeHelpers.arrayEntryOrNil(multipleArgsArray, nil, 0));
        blockScope.setValueOneDepthZero(RuntimeHelpers.arrayEntryOrNil(multipleArgsArray, nil, 1));
        while (true) {
            try {
                setPosition(context, 149);
                self.getInstanceVariables().fastSetInstanceVariable("@detail_result", this.newDetailArea.call(context, context.getConstant("JTextArea")));
                setPosition(context, 150);
                final IRubyObject detailArea = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@detail_result");
                final CallSite setDetailEditable = detailArea != self ? this.setDetailEditable : this.setDetailEditableVar;
                context.pollThreadEvents();
                setDetailEditable.call(context, detailArea, runtime.getFalse());
                setPosition(context, 151);
                IRubyObject components = blockScope.getValueZeroDepthZeroOrNil(nil);
                (components != self ? this.setDetailResultPanel : this.setDetailResultPanelVar).call(context, components, this.newDetailScroll.call(context, context.getConstant("JScrollPane"), RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@detail_result")));
                setPosition(context, 152);
                final InstanceVariables instanceVariables = self.getInstanceVariables();
                components = blockScope.getValueZeroDepthZeroOrNil(nil);
                final CallSite setSaveDetailButton = components != self ? this.setSaveDetailButton : this.setSaveDetailButtonVar;
                final IRubyObject saveButton = this.newSaveDetailButton.call(context, context.getConstant("JButton"), runtime.newStringShared(SAVE_BUTTON_LABEL));
                setSaveDetailButton.call(context, components, saveButton);
                instanceVariables.fastSetInstanceVariable("@save_detail_button", saveButton);
                setPosition(context, 153);
                final IRubyObject interactions = blockScope.getValueOneDepthZeroOrNil(nil);
                final CallSite setSaveDetailAction = interactions != self ? this.setSaveDetailAction : this.setSaveDetailActionVar;
                final RubyHash saveAction = RuntimeHelpers.constructHash(runtime, getSymbol4(runtime, "action"), this.saveDetailMethod.call(context, self, getSymbol9(runtime, "save_detail_result")));
                setSaveDetailAction.call(context, interactions, saveAction);
                return saveAction;
            } catch (JumpException.RedoJump redoJump) {}
        }
    }
    private BlockBody getDetailPanelBlockBody(ThreadContext context) {
        BlockBody body = detailPanelBlockBodyCache;
        if (body == null) {
            detailPanelBlockBodyCache = RuntimeHelpers.createCompiledBlockBody(context, this, "block_5$RUBY$__block__", 2, RuntimeHelpers.constructStringArray("c", "i"), true, 1, false);
            body = detailPanelBlockBodyCache;
        }
        return body;
    }
    public IRubyObject method__12$RUBY$create_detail_result(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.method__12$RUBY$create_detail_result(context, self, block);
    }
    /**
     * Builds the bottom row with its layout passed inline, uses block_6 to add Clear and Exit, and
     * returns the panel built without container gaps.
     */
    public IRubyObject method__13$RUBY$create_buttons(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime();
        setPosition(context, 160);
        IRubyObject lel;
        if (context.getConstant("Swing") instanceof RubyModule) {
            lel = ((RubyModule)context.getConstant("Swing")).fastGetConstantFrom("LEL");
        }
        else {
            lel = this.lelButtonRow.call(context, context.getConstant("Swing"));
        }
        final IRubyObject builder = this.swingLelNewButtonRow.callIter(context, lel, context.getConstant("JPanel"), runtime.newStringShared(BUTTON_ROW_LAYOUT), RuntimeHelpers.createBlock(context, self, getButtonRowBlockBody(context)));
        context.pollThreadEvents();
        return this.buildButtonRow.call(context, builder, RuntimeHelpers.constructHash(runtime, getSymbol7(runtime, "auto_create_container_gaps"), runtime.getFalse()));
    }
    public IRubyObject block_6$RUBY$__block__(final ThreadContext context, final IRubyObject self, final IRubyObject args) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope blockScope = context.getCurrentScope();
        blockScope.setValueOneDepthZero(blockScope.setValueZeroDepthZero(nil));
        final RubyArray multipleArgsArray = RuntimeHelpers.ensureMultipleAssignableRubyArray(args, runtime, true);
        blockScope.setValueZeroDepthZero(RuntimeHelpers.arrayEntryOrNil(multipleArgsArray, nil, 0));
        blockScope.setValueOneDepthZero(RuntimeHelpers.arrayEntryOrNil(multipleArgsArray, nil, 1));
        while (true) {
            try {
                setPosition(context, 161);
                final InstanceVariables instanceVariables = self.getInstanceVariables();
                IRubyObject components = blockScope.getValueZeroDepthZeroOrNil(nil);
                final CallSite setRetryButton = components != self ? this.setRetryButton : this.setRetryButtonVar;
                final IRubyObject retryButton = this.newRetryButton.call(context, context.getConstant("JButton"), runtime.newStringShared(RETRY_LABEL));
                setRetryButton.call(context, components, retryButton);
                instanceVariables.fastSetInstanceVariable("@retry_button", retryButton);
                setPosition(context, 162);
                final InstanceVariables quitInstanceVariables = self.getInstanceVariables();
                components = blockScope.getValueZeroDepthZeroOrNil(nil);
                final CallSite setQuitButton = components != self ? this.setQuitButton : this.setQuitButtonVar;
                final IRubyObject quitButton = this.newQuitButton.call(context, context.getConstant("JButton"), runtime.newStringShared(QUIT_LABEL));
                setQuitButton.call(context, components, quitButton);
                quitInstanceVariables.fastSetInstanceVariable("@quit_button", quitButton);
                setPosition(context, 164);
                IRubyObject interactions = blockScope.getValueOneDepthZeroOrNil(nil);
                (interactions != self ? this.setRetryAction : this.setRetryActionVar).call(context, interactions, RuntimeHelpers.constructHash(runtime, getSymbol4(runtime, "action"), this.retryMethod.call(context, self, getSymbol10(runtime, "retry"))));
                setPosition(context, 165);
                interactions = blockScope.getValueOneDepthZeroOrNil(nil);
                final CallSite setQuitAction = interactions != self ? this.setQuitAction : this.setQuitActionVar;
                final RubyHash quitAction = RuntimeHelpers.constructHash(runtime, getSymbol4(runtime, "action"), this.quitMethod.call(context, self, getSymbol11(runtime, "quit")));
                setQuitAction.call(context, interactions, quitAction);
                return quitAction;
            } catch (JumpException.RedoJump redoJump) {}
        }
    }
    private BlockBody getButtonRowBlockBody(ThreadContext context) {
        BlockBody body = buttonRowBlockBodyCache;
        if (body == null) {
            buttonRowBlockBodyCache = RuntimeHelpers.createCompiledBlockBody(context, this, "block_6$RUBY$__block__", 2, RuntimeHelpers.constructStringArray("c", "i"), true, 1, false);
            body = buttonRowBlockBodyCache;
        }
        return body;
    }
    /**
     * Array entry point for create_buttons; takes no arguments.
     */
    public IRubyObject method__13$RUBY$create_buttons(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.method__13$RUBY$create_buttons(context, self, block);
    }
    public IRubyObject method__14$RUBY$search(final ThreadContext context, final IRubyObject self, final IRubyObject type, final IRubyObject event, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope current_scope = context.getCurrentScope();
        Arrays.fill(current_scope.getValues(), nil);
        current_scope.setValueZeroDepthZero(type);
        current_scope.setValueOneDepthZero(event);
        setPosition(context, 174);
        final IRubyObject text = this.mzValueText.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@mz_value"));
        current_scope.setValueTwoDepthZero(text);
        setPosition(context, 175);
        if (this.validatesAsFloat.call(context, self, current_scope.getValueTwoDepthZeroOrNil(nil)).isTrue()) {
            setPosition(context, 176);
            // CalcTask#initialize reads the same field again and converts it with to_f; any
            // previous worker is simply replaced in @calc_worker.
            self.getInstanceVariables().fastSetInstanceVariable("@calc_worker", this.newCalcTask.call(context, context.getConstant("CalcTask"), self));
            setPosition(context, 177);
            // execute hands the worker to SwingWorker, which runs doInBackground later on another
            // thread.
            this.executeCalcTask.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@calc_worker"));
            setPosition(context, 178);
            final IRubyObject unifyResult = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@unify_result");
            final CallSite setUnifyTextSearch = unifyResult != self ? this.setUnifyTextSearch : this.setUnifyTextSearchVar;
            final IRubyObject detailResult = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@detail_result");
            // Both the button action and SwingWorker#done run on the event thread, so done cannot
            // run before this handler returns, and the searching notice set after execute is still
            // replaced by the result.
            final RubyString searching = runtime.newStringShared(SEARCHING_MESSAGE);
            if (detailResult != self) {
                this.setDetailTextSearch.call(context, detailResult, searching);
            }
            else {
                this.setDetailTextSearchVar.call(context, detailResult, searching);
            }
            setUnifyTextSearch.call(context, unifyResult, searching);
            setPosition(context, 179);
            // For the same reason, enable_buttons from done cannot run between execute and this
            // call, so the buttons stay locked until the run ends.
            return this.disableButtons.call(context, self);
        }
        else {
            setPosition(context, 181);
            // Failure branch: only the unify area shows the prompt, and request_focus_in_window's
            // value is returned.
            final IRubyObject unifyResult = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@unify_result");
            if (unifyResult != self) {
                this.setUnifyTextNotNumber.call(context, unifyResult, runtime.newStringShared(POSITIVE_VALUE_MESSAGE));
            }
            else {
                this.setUnifyTextNotNumberVar.call(context, unifyResult, runtime.newStringShared(POSITIVE_VALUE_MESSAGE));
            }
            setPosition(context, 182);
            return this.requestFocusMz.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@mz_value"));
        }
    }
    /**
     * Array entry point for search; rejects any call that does not pass exactly two arguments.
     */
    public IRubyObject method__14$RUBY$search(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 2, 2);
        return this.method__14$RUBY$search(context, self, args[0], args[1], block);
    }
    public IRubyObject method__15$RUBY$cancel(final ThreadContext context, final IRubyObject self, final IRubyObject type, final IRubyObject event, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        setPosition(context, 187);
        IRubyObject running = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@calc_worker");
        // An and-expression: isCancelled is called only when @calc_worker is truthy, so the nil
        // set by initialize never receives it.
        if (running.isTrue()) {
            running = RuntimeHelpers.negate(this.isCancelled.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@calc_worker")), runtime);
        }
        if (running.isTrue()) {
            setPosition(context, 188);
            final IRubyObject calcWorker = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@calc_worker");
            context.pollThreadEvents();
            this.cancelCalcWorker.call(context, calcWorker, runtime.getTrue());
            setPosition(context, 189);
            return this.enableButtonsAfterCancel.call(context, self);
        }
        return nil;
    }
    /**
     * Array entry point for cancel; requires exactly two arguments.
     */
    public IRubyObject method__15$RUBY$cancel(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 2, 2);
        return this.method__15$RUBY$cancel(context, self, args[0], args[1], block);
    }
    /**
     * Action for the unify Save as button: passes the unify area to save_result, which writes its
     * text if a file is chosen.
     */
    public IRubyObject method__16$RUBY$save_unify_result(final ThreadContext context, final IRubyObject self, final IRubyObject type, final IRubyObject event, final Block block) {
        final Ruby runtime = context.getRuntime();
        setPosition(context, 194);
        return this.saveResultUnify.call(context, self, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@unify_result"));
    }
    public IRubyObject method__16$RUBY$save_unify_result(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 2, 2);
        return this.method__16$RUBY$save_unify_result(context, self, args[0], args[1], block);
    }
    /**
     * Action for the detail Save as button: passes the detail area to save_result.
     */
    public IRubyObject method__17$RUBY$save_detail_result(final ThreadContext context, final IRubyObject self, final IRubyObject type, final IRubyObject event, final Block block) {
        final Ruby runtime = context.getRuntime();
        setPosition(context, 197);
        return this.saveResultDetail.call(context, self, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@detail_result"));
    }
    public IRubyObject method__17$RUBY$save_detail_result(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 2, 2);
        return this.method__17$RUBY$save_detail_result(context, self, args[0], args[1], block);
    }
    public IRubyObject method__18$RUBY$save_result(final ThreadContext context, final IRubyObject self, final IRubyObject component, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope current_scope = context.getCurrentScope();
        Arrays.fill(current_scope.getValues(), nil);
        current_scope.setValueZeroDepthZero(component);
        setPosition(context, 201);
        final IRubyObject fc = this.newFileChooser.call(context, context.getConstant("JFileChooser"));
        current_scope.setValueOneDepthZero(fc);

        setPosition(context, 202);
        // showSaveDialog waits until the dialog closes and returns the chosen option.
        final IRubyObject result = this.showSaveDialog.call(context, current_scope.getValueOneDepthZeroOrNil(nil), this.containerOfUi.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@ui")));
        context.pollThreadEvents();
        setPosition(context, 203);

        IRubyObject approveOption;
        if (context.getConstant("JFileChooser") instanceof RubyModule) {
            approveOption = ((RubyModule)context.getConstant("JFileChooser")).fastGetConstantFrom("APPROVE_OPTION");
        }
        else {
            approveOption = this.approveOption.call(context, context.getConstant("JFileChooser"));
        }

        if (this.approveMatch.call(context, approveOption, result).isTrue()) {
            setPosition(context, 204);
            current_scope.setValueTwoDepthZero(this.selectedFile.call(context, current_scope.getValueOneDepthZeroOrNil(nil)));
            setPosition(context, 205);
            // With a chosen file whose path is results.txt, standard output shows "Saving results
            // to results.txt".
            this.putsSaved.call(context, self, runtime.newString().append(runtime.newStringShared(SAVING_TO_PREFIX)).append(this.filePath.call(context, current_scope.getValueTwoDepthZeroOrNil(nil)).asString()));
            setPosition(context, 206);
            return this.saveToFile.call(context, self, current_scope.getValueZeroDepthZeroOrNil(nil), this.filePathOnSave.call(context, current_scope.getValueTwoDepthZeroOrNil(nil)));
        }
        else {
            setPosition(context, 207);
            IRubyObject cancelOption;
            if (context.getConstant("JFileChooser") instanceof RubyModule) {
                cancelOption = ((RubyModule)context.getConstant("JFileChooser")).fastGetConstantFrom("CANCEL_OPTION");
            }
            else {
                cancelOption = this.cancelOption.call(context, context.getConstant("JFileChooser"));
            }
            if (this.cancelMatch.call(context, cancelOption, result).isTrue()) {
                return nil;
            }
            else {
                setPosition(context, 208);
                IRubyObject errorOption;
                if (context.getConstant("JFileChooser") instanceof RubyModule) {
                    errorOption = ((RubyModule)context.getConstant("JFileChooser")).fastGetConstantFrom("ERROR_OPTION");
                }
                else {
                    errorOption = this.errorOption.call(context, context.getConstant("JFileChooser"));
                }
                if (this.errorMatch.call(context, errorOption, result).isTrue()) {
                    return nil;
                }
                else {
                    return nil;
                }
            }
        }
    }
    /**
     * Array entry point for save_result; requires exactly one argument.
     */
    public IRubyObject method__18$RUBY$save_result(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 1, 1);
        return this.method__18$RUBY$save_result(context, self, args[0], block);
    }
    /**
     * Writes the component's text to path. The arguments are stored as locals before the rescue
     * clause runs because the file block reads the component from this scope; the result is
     * File.open's value, or puts' value when a StandardError is rescued.
     */
    public IRubyObject method__19$RUBY$save_to_file(final ThreadContext context, final IRubyObject self, final IRubyObject component, final IRubyObject path, final Block block) {
        final Ruby runtime = context.getRuntime(); final IRubyObject nil = runtime.getNil();
        final DynamicScope current_scope = context.getCurrentScope();
        Arrays.fill(current_scope.getValues(), nil);
        current_scope.setValueZeroDepthZero(component);
        current_scope.setValueOneDepthZero(path);

        return this.rescue_2$RUBY$__rescue__(context, self, block);
    }
    /**
     * File.open with a block closes the file when the block ends, also when it raises. A
     * StandardError from opening or writing is printed to standard output as the inspected
     * exception, a colon separator, then the backtrace, and goes no further, so the window shows
     * no error; other exceptions propagate. $! is saved on entry and restored when the clause
     * leaves.
     */
    public IRubyObject rescue_2$RUBY$__rescue__(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime();
        final IRubyObject errorInfo = RuntimeHelpers.getErrorInfo(runtime);
        final IRubyObject nil = runtime.getNil();
        final DynamicScope current_scope = context.getCurrentScope();
        IRubyObject ret;
        while (true) {
            try {
                try {
                    setPosition(context, 213);
                    // The block is created with self as its self and reads the component from this
                    // method's scope, one level up.
                    ret = this.fileOpen.callIter(context, context.getConstant("File"), current_scope.getValueOneDepthZeroOrNil(nil), runtime.newStringShared(MODE_WRITE_BINARY), RuntimeHelpers.createBlock(context, self, getSaveFileBlockBody(context)));
                    break;
                } catch (RaiseException raiseJump) {
                    try {
                        final RubyException exception = raiseJump.getException();
                        runtime.getGlobalVariables().set("$!", exception);
                        // Exceptions outside StandardError fail this test and are rethrown below.
                        if (RuntimeHelpers.isExceptionHandled(exception, RuntimeHelpers.constructObjectArray(runtime.getClass("StandardError")), runtime, context, self).isTrue()) {
                            current_scope.setValueTwoDepthZero(runtime.getGlobalVariables().get("$!"));
                            setPosition(context, 217);
                            // The backtrace is converted with asString and appended after the
                            // inspected exception and the separator.
                            ret = this.putsError.call(context, self, runtime.newString().append(this.inspectError.call(context, current_scope.getValueTwoDepthZeroOrNil(nil)).asString()).append(runtime.newStringShared(ERROR_SEPARATOR)).append(this.backtraceError.call(context, current_scope.getValueTwoDepthZeroOrNil(nil)).asString()));
                            runtime.getGlobalVariables().set("$!", nil);
                            break;
                        }
                        throw raiseJump;
                    } catch (JumpException.RetryJump retryJump) {}
                }
            } catch (RaiseException raiseEx) {
                throw raiseEx;
            } catch (JumpException jumpex) {
                RuntimeHelpers.setErrorInfo(runtime, errorInfo);
                throw jumpex;
            }
        }
        RuntimeHelpers.setErrorInfo(runtime, errorInfo);
        return ret;
    }
    /**
     * File block: puts writes the component's text and adds a trailing newline unless the text
     * already ends with one, so an area holding "abc" yields a file containing "abc" and a
     * newline.
     */
    public IRubyObject block_7$RUBY$__block__(final ThreadContext context, final IRubyObject self, final IRubyObject file) {
        final IRubyObject nil = context.getRuntime().getNil();
        final DynamicScope blockScope = context.getCurrentScope();
        while (true) {
            try {
                setPosition(context, 214);
                // writes the text of the component held by the enclosing method
                return this.fileWrite.call(context, file, this.textOfUi.call(context, blockScope.getValueOrNil(0, 1, nil)));
            } catch (JumpException.RedoJump redoJump) {}
        }
    }
    /**
     * Body for block_7, with parameter f; unlike the layout blocks it reads a variable one scope
     * up, from save_to_file.
     */
    private BlockBody getSaveFileBlockBody(ThreadContext context) {
        BlockBody body = saveFileBlockBodyCache;
        if (body == null) {
            saveFileBlockBodyCache = RuntimeHelpers.createCompiledBlockBody(context, this, "block_7$RUBY$__block__", 1, RuntimeHelpers.constructStringArray("f"), false, 2, true);
            body = saveFileBlockBodyCache;
        }
        return body;
    }
    /**
     * Array entry point for save_to_file; requires exactly two arguments.
     */
    public IRubyObject method__19$RUBY$save_to_file(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 2, 2);
        return this.method__19$RUBY$save_to_file(context, self, args[0], args[1], block);
    }
    /**
     * Action for Clear: empties the field and both result areas through clear_result, then puts
     * keyboard focus back in the field. Clear is disabled while a search runs, so this normally
     * happens with no worker about to write to the areas.
     */
    public IRubyObject method__20$RUBY$retry(final ThreadContext context, final IRubyObject self, final IRubyObject type, final IRubyObject event, final Block block) {
        final Ruby runtime = context.getRuntime();
        setPosition(context, 221);
        this.clearResult.call(context, self);
        setPosition(context, 222);
        return this.requestFocusMzOnRetry.call(context, RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@mz_value"));
    }
    public IRubyObject method__20$RUBY$retry(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 2, 2);
        return this.method__20$RUBY$retry(context, self, args[0], args[1], block);
    }
    public IRubyObject method__21$RUBY$clear_result(final ThreadContext context, final IRubyObject self, final Block block) {
        final Ruby runtime = context.getRuntime();

        setPosition(context, 226);
        final IRubyObject mzObject = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@mz_value");
        final RubyString empty = runtime.newStringShared(EMPTY_STRING);
        if (mzObject != self) {
            this.setMzValueEmpty.call(context, mzObject, empty);
        }
        else {
            this.setMzValueEmptyVar.call(context, mzObject, empty);
        }

        setPosition(context, 227);
        final IRubyObject unifyResult = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@unify_result");
        final RubyString empty2 = runtime.newStringShared(EMPTY_STRING);
        if (unifyResult != self) {
            this.setUnifyEmpty.call(context, unifyResult, empty2);
        }
        else {
            this.setUnifyEmptyVar.call(context, unifyResult, empty2);
        }

        setPosition(context, 228);
        final IRubyObject detailResult = RuntimeHelpers.fastGetInstanceVariable(runtime, self, "@detail_result");
        final RubyString empty3 = runtime.newStringShared(EMPTY_STRING);
        if (detailResult != self) {
            this.setDetailEmpty.call(context, detailResult, empty3);
        }
        else {
            this.setDetailEmptyVar.call(context, detailResult, empty3);
        }

        return empty3;
    }
    public IRubyObject method__21$RUBY$clear_result(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.method__21$RUBY$clear_result(context, self, block);
    }
    /**
     * Action for Exit: calls java.lang.System.exit(0), which ends the JVM at once without
     * returning to Ruby, whether or not a search is running.
     */
    public IRubyObject method__22$RUBY$quit(final ThreadContext context, final IRubyObject self, final IRubyObject type, final IRubyObject event, final Block block) {
        final Ruby runtime = context.getRuntime();
        setPosition(context, 232);
        // java is resolved on self and then walked through lang and System; exit receives the
        // Fixnum 0.
        return this.exitProcess.call(context, this.systemClass.call(context, this.langCall.call(context, this.javaVarOnQuit.call(context, self))), getFixnum1(runtime, 0L));
    }
    public IRubyObject method__22$RUBY$quit(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 2, 2);
        return this.method__22$RUBY$quit(context, self, args[0], args[1], block);
    }
    /**
     * Array entry point for the ProteinAnalysis class body; takes no arguments.
     */
    public IRubyObject class_0$RUBY$ProteinAnalysis(final ThreadContext context, final IRubyObject self, final IRubyObject[] args, final Block block) {
        Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
        return this.class_0$RUBY$ProteinAnalysis(context, self, block);
    }
    /**
     * Body of the proc queued in __file__: creates ProteinAnalysis on the event thread, which
     * builds the whole window through initialize.
     */
    public IRubyObject block_8$RUBY$__block__(final ThreadContext context, final IRubyObject self, final IRubyObject args) {
        while (true) {
            try {
                setPosition(context, 237);
                // The constant is looked up when the proc runs, by which time the class body has
                // finished.
                return this.newProteinAnalysis.call(context, context.getConstant("ProteinAnalysis"));
            } catch (JumpException.RedoJump redoJump) {}
        }
    }
    /**
     * Body for block_8, created on first use; the proc declares no parameter names.
     */
    private BlockBody getProteinBlockBody(ThreadContext context) {
        BlockBody body = proteinBlockBodyCache;
        if (body == null) {
            proteinBlockBodyCache = RuntimeHelpers.createCompiledBlockBody(context, this, "block_8$RUBY$__block__", -1, new String[0], false, 0, false);
            body = proteinBlockBodyCache;
        }
        return body;
    }

  /**
   * Array entry point for the script body; accepts no arguments.
   */
  @Override
  public IRubyObject __file__(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
    Arity.checkArgumentCount(context.getRuntime(), args, 0, 0);
    return __file__(context, self, block);
  }

  /**
   * Runs the script body between preLoad and postLoad; postLoad also runs when the body throws,
   * after which the throwable is rethrown unchanged.
   */
  @Override
  public IRubyObject load(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
    try {
      RuntimeHelpers.preLoad(context, new String[] {});
      IRubyObject result = __file__(context, self, args, block);
      RuntimeHelpers.postLoad(context);
      return result;
    }
    catch (Throwable e) {
      RuntimeHelpers.postLoad(context);
      throw e;
    }
  }
  /**
   * Standalone entry point: creates a Ruby runtime whose ARGV holds the command-line arguments and
   * loads the script with the runtime's top-level self, so main returns once window creation has
   * been queued on the event thread.
   */
  public static void main(String args[])  throws java.lang.ClassNotFoundException {
    ui app = new ui();
    RubyInstanceConfig config = new RubyInstanceConfig();
    config.setArgv(args);
    Ruby runtime = Ruby.newInstance(config);
    app.load(runtime.getCurrentContext(), runtime.getTopSelf(),
             IRubyObject.NULL_ARRAY, Block.NULL_BLOCK);
  }

  /**
   * Records a position in lib/ui.rb on the thread context, so error messages and backtraces refer
   * to the Ruby source rather than to this Java class.
   */
  private static void setPosition(ThreadContext context, int line){
    context.setFileAndLine("lib/ui.rb", line);
  }
}
