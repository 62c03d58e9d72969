/*
 * Starts an embedded JRuby runtime, has it require the application_bootstrap script, and shuts the
 * runtime down after that require returns.
 */
package jp.evtatix.spectre_analysis.lib;

import java.util.ArrayList;

import org.jruby.Ruby;
import org.jruby.RubyRuntimeAdapter;
import org.jruby.javasupport.JavaEmbedUtils;

/**
 * アプリケーションを起動するためのブートストラップクラス．
 * application_bootstrap スクリプトを読み込んでアプリケーションを起動する．
 */
public class Main {
    public static void main(String[] args) {
        /* jruby prepare */
        Ruby runtime = JavaEmbedUtils.initialize(new ArrayList());

        RubyRuntimeAdapter evaler = JavaEmbedUtils.newRuntimeAdapter();
        // The require returns only when the bootstrap script finishes, so terminate runs after the
        // whole load.
        evaler.eval(runtime,  "require 'jp/evtatix/spectre_analysis/lib/application_bootstrap'");

        /* cleaning up */
        JavaEmbedUtils.terminate(runtime);
    }
}
