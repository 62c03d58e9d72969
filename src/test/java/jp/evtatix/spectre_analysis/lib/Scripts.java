package jp.evtatix.spectre_analysis.lib;

import java.util.ArrayList;

import org.jruby.Ruby;
import org.jruby.RubyRuntimeAdapter;
import org.jruby.javasupport.JavaEmbedUtils;

/**
 * A JRuby runtime, made as Main makes it, with the bootstrap's load path entry for the compiled
 * scripts.
 */
class Scripts {
    private final Ruby runtime = JavaEmbedUtils.initialize(new ArrayList());
    private final RubyRuntimeAdapter evaler = JavaEmbedUtils.newRuntimeAdapter();

    Scripts(String... features) {
        eval("$LOAD_PATH.unshift 'jp/evtatix/spectre_analysis/lib'");
        for (String feature : features) {
            eval("require '" + feature + "'");
        }
    }

    /** The inspect string of what the Ruby code returns. */
    String inspect(String ruby) {
        return eval("(" + ruby + ").inspect");
    }

    String eval(String ruby) {
        return evaler.eval(runtime, ruby).toString();
    }
}
