package jp.evtatix.spectre_analysis.lib;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The protein fragment search that CalcTask runs, and its two printouts. */
public class SpectreAnalysisTest {
    private static Scripts scripts;

    @BeforeClass
    public static void load() {
        scripts = new Scripts("spectre_analysis");
        scripts.eval("include SpectreAnalysis");
    }

    @Test
    public void searchFindsEachCompositionAndBothPrintersFormatIt() {
        scripts.eval("$result_set = Calculator.calculate(204.1)");
        assertEquals("AGG\t204.0979\r\nAN\t204.0979\r\nGQ\t204.0979\r\n", scripts.eval("UnifyPrinter.new($result_set).print"));
        assertEquals("AGG\t204.0979\r\n  AGG\r\n  GAG\r\n  GGA\r\nAN\t204.0979\r\n  AN\r\n  NA\r\nGQ\t204.0979\r\n  GQ\r\n  QG\r\n",
                scripts.eval("TextPrinter.new($result_set).print"));
    }

    @Test
    public void aSingleResidueMatchesWithinTheToleranceOnly() {
        assertEquals("[[\"G\"], [\"G\"], [\"G\"], [], []]",
                scripts.inspect("[76.0393, 76.0592, 76.0194, 76.0594, 76.0192].map { |mz| Calculator.calculate(mz).map { |letters, mass| letters } }"));
    }

    @Test
    public void noMatchPrintsNothing() {
        assertEquals("[[], [], \"\", \"\"]", scripts.inspect(
                "[Calculator.calculate(10.0), r = Calculator.calculate(76.5), UnifyPrinter.new(r).print, TextPrinter.new(r).print]"));
    }
}
